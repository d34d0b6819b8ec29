package com.google.android.gms.common.api;

/**
 * Stand-in for the sign-in library's API client and its two callback types.
 */
public abstract class GoogleApiClient {
    public interface ConnectionCallbacks {
    }

    public interface OnConnectionFailedListener {
    }
}
