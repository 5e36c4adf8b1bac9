/*
 * Holds one mutable static flag, false by default.
 */
package app.common;

/**
 * Whether the app runs as a debug build: then the editor loads its page from the debug location
 * and skips the update check. Off unless a debug setup turns it on.
 */
public class DebugConfig {

    /**
     * Not final, so it is read at each use rather than fixed at compile time.
     */
    public static boolean enabled = false;
}
