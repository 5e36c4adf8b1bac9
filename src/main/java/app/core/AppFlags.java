/*
 * A single mutable static boolean, false until some code sets it.
 */
package app.core;

/**
 * Process-wide switch for developer details (set from the build's debug flag at start).
 */
public class AppFlags {

    public static boolean enabled = false;

}
