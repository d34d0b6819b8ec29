package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's entry point: initialization completes at once, no ad network.
 */
public final class MobileAds {
    private MobileAds() {
    }

    public static void a(Context context, i2.c_2 listener) {
        listener.a(new i2.b_2());
    }

    public static void b(c2.u_2 configuration) {
    }
}
