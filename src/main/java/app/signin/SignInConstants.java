/*
 * Registers two sign-in Api definitions, a public one and an internal one. Each pairs its own
 * client builder with its own ClientKey, so clients built for one are looked up separately from
 * the other. The profile and email scopes are defined alongside them.
 */
package app.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class SignInConstants {
    public static final Api.ClientKey CLIENT_KEY = new Api.ClientKey<>();
    public static final Api.ClientKey INTERNAL_CLIENT_KEY = new Api.ClientKey<>();
    public static final Api.AbstractClientBuilder CLIENT_FACTORY = new SignInClientFactory();
    static final Api.AbstractClientBuilder INTERNAL_CLIENT_FACTORY = new InternalSignInClientFactory();
    public static final Scope PROFILE_SCOPE = new Scope("profile");
    public static final Scope EMAIL_SCOPE = new Scope("email");
    public static final Api SIGN_IN_API = new Api<>("SignIn.API", CLIENT_FACTORY, CLIENT_KEY);
    public static final Api SIGN_IN_INTERNAL_API = new Api<>("SignIn.INTERNAL_API", INTERNAL_CLIENT_FACTORY, INTERNAL_CLIENT_KEY);
}
