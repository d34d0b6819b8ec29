package b3;

/**
 * Stand-in for the sign-in library's API client and its two callback types.
 */
public abstract class f_2 {
    public interface a_2 {
    }

    public interface b_2 {
    }
}
