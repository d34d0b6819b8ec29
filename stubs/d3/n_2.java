package d3;

import java.util.Arrays;
import java.util.Objects;

/**
 * Stand-in for the sign-in library's equality and hash helpers.
 */
public final class n_2 {
    private n_2() {
    }

    public static boolean a(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static int b(Object... values) {
        return Arrays.hashCode(values);
    }
}
