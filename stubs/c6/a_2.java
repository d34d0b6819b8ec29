package c6;

/**
 * Stand-in for the coroutines library's base of a context element stored under a key.
 */
public abstract class a_2 implements g_2 {
    private final g_2.c_2<?> key;

    protected a_2(g_2.c_2<?> key) {
        this.key = key;
    }

    public g_2.c_2<?> getKey() {
        return key;
    }
}
