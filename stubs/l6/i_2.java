package l6;

/**
 * Stand-in for the Kotlin runtime's intrinsics that the app's files call.
 */
public final class i_2 {
    private i_2() {
    }

    // Throws when a parameter that may not be null is null.
    public static void e(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    public static int f(int a, int b) {
        return Integer.compare(a, b);
    }
}
