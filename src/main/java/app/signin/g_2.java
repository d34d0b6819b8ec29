package app.signin;

/**
 * Marker type of the SignInOptions constructor.
 */
final class g_2 {
    private g_2() {
    }
}
