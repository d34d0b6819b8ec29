package app.text;

/**
 * Digit helpers for toLongOrNull.
 */
final class a_2 {
    private a_2() {
    }

    // Checks that the radix lies in 2..36 and returns it.
    static int a(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range 2..36");
        }
        return radix;
    }

    // The value of the digit in the radix, or -1 when it is not one.
    static int b(char c, int radix) {
        return Character.digit(c, radix);
    }
}
