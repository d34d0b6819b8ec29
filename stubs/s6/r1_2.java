package s6;

/**
 * Stand-in for the coroutines library's job base class.
 */
public class r1_2 {
    public r1_2() {
    }
}
