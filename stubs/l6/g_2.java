package l6;

/**
 * Stand-in for the Kotlin runtime's constructor marker type.
 */
public final class g_2 {
    private g_2() {
    }
}
