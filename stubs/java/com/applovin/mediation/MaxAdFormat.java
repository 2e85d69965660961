// Stand-in for AppLovin MAX's MaxAdFormat: the three formats the project uses, each with its label.
package com.applovin.mediation;

public enum MaxAdFormat {
    BANNER("BANNER"),
    REWARDED("REWARDED"),
    INTERSTITIAL("INTER");

    private final String label;

    MaxAdFormat(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
