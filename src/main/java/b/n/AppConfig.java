package b.n;

/**
 * App switches read by the personal center: whether the group entry shows (B) and the display
 * mode (r: 0 day, 1 night).
 */
public class AppConfig {

    public static boolean B = true;

    public static int r = 0;

}
