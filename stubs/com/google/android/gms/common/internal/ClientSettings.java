package com.google.android.gms.common.internal;

/**
 * Stand-in for the sign-in library's client settings.
 */
public class ClientSettings {
}
