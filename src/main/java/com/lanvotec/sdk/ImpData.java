package com.lanvotec.sdk;

/**
 * One ad impression: where it came from and what it paid.
 */
public class ImpData {
    public String placement;
    public String network;
    public String country;
    public String zoneid;
    public double revenue;
    public int precisionType;

    @Override
    public String toString() {
        return "placement: " + placement + "\nnetwork: " + network + "\ncountry: " + country
                + "\nzoneid: " + zoneid + "\nrevenue: " + revenue + "\nprecisionType: " + precisionType;
    }
}
