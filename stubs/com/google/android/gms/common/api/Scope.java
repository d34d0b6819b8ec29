package com.google.android.gms.common.api;

/**
 * Stand-in for the sign-in library's OAuth scope; no service reads it.
 */
public final class Scope {
    public Scope(String uri) {
    }
}
