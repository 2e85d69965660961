package com.lanvotec.sdk;

import java.util.List;

/**
 * The entry config the backend gives at start-up. Fields are public for fastjson.
 */
public class EntryData {
    public int canpay = 1;
    /** Seconds between two interstitials. */
    public int cap;
    public Admob admob;
    public List<TCPAData> tCPAList;
    public String tROSAEvent;
    public double tROSAThreshold;

    public static class Admob {
        public String openadid;
        public String openadidext;
    }

    public static class TCPAData {
        public double rev;
        public String evt;
    }
}
