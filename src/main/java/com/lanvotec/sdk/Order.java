package com.lanvotec.sdk;

/**
 * A purchase order kept in the local order list until it is delivered.
 */
public class Order {
    public String productId = "";
    public String user = "";
    public String devParams = "";
    public String serverName = "";
    public String devOrderCode = "";
    public String token = "";
    public long addtime;
}
