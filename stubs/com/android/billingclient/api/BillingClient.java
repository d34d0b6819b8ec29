package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import n1.a_2;
import n1.b_2;
import n1.d_2;
import n1.e_2;
import n1.f_2;
import n1.g_2;
import n1.h_2;

/**
 * Stand-in for the billing library's client; no store is reached. The connection succeeds, the
 * user owns no purchase, a product details query answers with the products asked for, and a
 * purchase flow reports that the user cancelled. Only a test's own call to testPurchase gives the
 * user a purchase.
 */
public class BillingClient {
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;

    private static final List<Purchase> owned = new ArrayList<>();
    private static BillingClient connected;

    private final g_2 purchasesListener;

    private BillingClient(g_2 purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private g_2 purchasesListener;

        // enables pending purchases
        public Builder b() {
            return this;
        }

        public Builder c(g_2 purchasesListener) {
            this.purchasesListener = purchasesListener;
            return this;
        }

        public BillingClient a() {
            return new BillingClient(purchasesListener);
        }
    }

    // start connection
    public void f(d_2 listener) {
        connected = this;
        listener.a(new BillingResult(OK));
    }

    // query purchases
    public void e(h_2 params, f_2 listener) {
        listener.a(new BillingResult(OK), new ArrayList<>(owned));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, e_2 listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            details.add(new ProductDetails(product.productId));
        }
        listener.a(new BillingResult(OK), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        for (BillingFlowParams.ProductDetailsParams product : params.products) {
            Log.i("BillingClient", "purchase flow for " + product.productDetails.c() + ": cancelled by the user");
        }
        BillingResult result = new BillingResult(USER_CANCELED);
        purchasesListener.a(result, null);
        return result;
    }

    // acknowledge purchase
    public void a(a_2 params, b_2 listener) {
        for (Purchase purchase : owned) {
            if (purchase.d().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
            }
        }
        listener.a(new BillingResult(OK));
    }

    /**
     * For tests only: the user now owns the purchase; the connected client's listener is told.
     */
    public static void testPurchase(Purchase purchase) {
        owned.add(purchase);
        if (connected != null) {
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(purchase);
            connected.purchasesListener.a(new BillingResult(OK), purchases);
        }
    }

    // For tests only: no purchase and no connected client.
    public static void testReset() {
        owned.clear();
        connected = null;
    }
}
