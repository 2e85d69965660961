package com.lanvotec.sdk;

/**
 * The backend's answer to a login: code 1 is success.
 */
public class LoginResult {
    public int code;
    public String uid;
    public String error;
}
