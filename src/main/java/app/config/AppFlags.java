/*
 * Mutable process-wide switches; all start false except isAnalyticsEnabled, which starts true.
 */
package app.config;

public class AppFlags {
    public static boolean isDebugMode = false;
    public static boolean isFirstLaunch = false;
    public static boolean isLoginRequired = false;
    public static boolean isTestServer = false;
    public static boolean isAnalyticsEnabled = true;
}
