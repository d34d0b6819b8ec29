package i2;

/**
 * Stand-in for the ads SDK's initialization status.
 */
public class b_2 {
}
