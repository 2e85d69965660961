package com.lanvotec.sdk;

/**
 * Attribution and login result handed to OnLanvotecInitedListener once start-up is done.
 */
public class LanvotecData {
    public String adid;
    public String network;
    public String adgroup;
    public String creative;
    public boolean is_organic;
}
