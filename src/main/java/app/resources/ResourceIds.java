/*
 * Holds one compile-time int constant, named file, in a final class.
 */
package app.resources;

public final class ResourceIds {
    public static final int file = 2131165283;
}
