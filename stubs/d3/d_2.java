package d3;

/**
 * Stand-in for the sign-in library's client settings.
 */
public class d_2 {
}
