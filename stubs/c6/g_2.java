package c6;

/**
 * Stand-in for the coroutine context type of the coroutines library.
 */
public interface g_2 {
    // key of a context element
    interface c_2<E> {
    }
}
