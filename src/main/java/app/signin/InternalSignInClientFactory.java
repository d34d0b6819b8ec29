/*
 * Builds the sign-in client for an Api: the API machinery calls buildClient with the connection's
 * context, looper and settings, and gets back a SignInClientImpl wired to the given callbacks.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

/**
 * Client factory of SIGN_IN_INTERNAL_API.
 */
final class InternalSignInClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // The options bundle is built from the same settings passed in, so the client and its
        // bundle agree; obj is not passed on.
        return new SignInClientImpl(context, looper, false, settings, SignInClientImpl.createBundleFromClientSettings(settings), connectionCallbacks, connectionFailedListener);
    }
}
