package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the billing library's purchase of one product, in the purchased state (1).
 */
public class Purchase {
    private final String productId;
    private final String purchaseToken;
    boolean acknowledged = false;

    public Purchase(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    // products
    public List<String> b() {
        return Collections.singletonList(productId);
    }

    // purchase state
    public int c() {
        return 1;
    }

    // purchase token
    public String d() {
        return purchaseToken;
    }

    // acknowledged
    public boolean f() {
        return acknowledged;
    }
}
