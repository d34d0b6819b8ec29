package app.signin;

import com.google.android.gms.common.api.Scope;

public final class SignInConstants {
    public static final b3.a_2.g_2 CLIENT_KEY = new b3.a_2.g_2<>();
    public static final b3.a_2.g_2 INTERNAL_CLIENT_KEY = new b3.a_2.g_2<>();
    public static final b3.a_2.a_3 CLIENT_FACTORY = new SignInClientFactory();
    static final b3.a_2.a_3 INTERNAL_CLIENT_FACTORY = new c_2();
    /**
     * The scope strings are the literal names "profile" and "email".
     */
    public static final Scope PROFILE_SCOPE = new Scope("profile");
    public static final Scope EMAIL_SCOPE = new Scope("email");
    /**
     * Each API pairs a factory with its own key object, so the public and internal APIs never
     * share a key.
     */
    public static final b3.a_2 SIGN_IN_API = new b3.a_2<>("SignIn.API", CLIENT_FACTORY, CLIENT_KEY);
    public static final b3.a_2 SIGN_IN_INTERNAL_API = new b3.a_2<>("SignIn.INTERNAL_API", INTERNAL_CLIENT_FACTORY, INTERNAL_CLIENT_KEY);
}
