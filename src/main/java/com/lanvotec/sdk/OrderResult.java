package com.lanvotec.sdk;

/**
 * The backend's answer to an added order: consume 0 asks the client to consume the purchase.
 */
public class OrderResult {
    public int consume;
}
