package com.android.billingclient.api;

import java.util.List;

/** Lets a test put a purchase into the store stand-in, as a buyer would. */
public class TestStore {
    public static List<Purchase> held() {
        return BillingClient.purchases;
    }

    public static Purchase bought(String pid, String token, boolean acknowledged) {
        return new Purchase(pid, token, Purchase.PurchaseState.PURCHASED, acknowledged);
    }

    public static BillingResult ok() {
        return new BillingResult(BillingClient.BillingResponseCode.OK, "");
    }
}
