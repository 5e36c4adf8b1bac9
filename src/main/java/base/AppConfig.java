package base;

/**
 * Switches of app features that the screens read.
 */
public class AppConfig {

    /** Whether departments and teams offer their group chat. */
    public static boolean groupChatEnabled = true;
}
