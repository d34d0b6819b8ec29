package s6;

import c6.g_2;

/**
 * Stand-in for the coroutines library's exception handler type and its context key k.
 */
public interface a0_2 extends g_2 {
    g_2.c_2<a0_2> k = new g_2.c_2<a0_2>() {
    };

    void O(g_2 context, Throwable exception);
}
