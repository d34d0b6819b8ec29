package com.android.billingclient.api;

/**
 * Stand-in for the billing library's result: b() is the response code (0 OK, 1 user cancelled).
 */
public class BillingResult {
    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int b() {
        return responseCode;
    }
}
