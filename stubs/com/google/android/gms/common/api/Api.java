package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

/**
 * Stand-in for the sign-in library's API descriptor: a name, a client builder and a client key.
 */
public final class Api<O extends Api.ApiOptions> {
    public final String name;
    public final AbstractClientBuilder factory;
    public final ClientKey<?> key;

    public Api(String name, AbstractClientBuilder factory, ClientKey<?> key) {
        this.name = name;
        this.factory = factory;
        this.key = key;
    }

    // options of an API
    public interface ApiOptions {
    }

    // a connected client
    public interface Client {
    }

    // identifies the client of an API
    public static final class ClientKey<C extends Client> {
    }

    // builds the client of an API
    public abstract static class AbstractClientBuilder {
        public abstract Client buildClient(Context context, Looper looper, ClientSettings settings, Object options,
                GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                GoogleApiClient.OnConnectionFailedListener connectionFailedListener);
    }
}
