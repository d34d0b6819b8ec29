package com.android.billingclient.api;

/**
 * Stand-in for the billing library's product details; name and title are the product id.
 */
public class ProductDetails {
    final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    // name
    public String a() {
        return productId;
    }

    // product id
    public String c() {
        return productId;
    }

    // title
    public String e() {
        return productId;
    }
}
