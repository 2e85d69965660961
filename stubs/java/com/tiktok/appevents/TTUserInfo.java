// Stand-in for the TikTok Business SDK's user info (not served): keeps the external id
// and whether the user is identified.
package com.tiktok.appevents;

public class TTUserInfo {

    public static TTUserInfo sharedInstance = new TTUserInfo();

    private String externalId;
    private boolean identified;

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setIdentified() {
        identified = true;
    }
}
