/*
 * Mutable static fields with defaults, shared by every reader in the process.
 */
package b.n;

/**
 * App switches read by the personal center: whether the group entry shows (showGroup) and the
 * display mode (displayMode: 0 day, 1 night).
 */
public class AppConfig {

    public static boolean showGroup = true;

    public static int displayMode = 0;

}
