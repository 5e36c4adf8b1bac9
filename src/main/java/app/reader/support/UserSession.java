package app.reader.support;

/**
 * Whether the reader was opened for a signed-in user, and since when.
 */
public class UserSession {
    public static boolean loggedIn;
    public static long loginTime;

    public static void onLogin() {
        loggedIn = true;
        loginTime = System.currentTimeMillis();
    }
}
