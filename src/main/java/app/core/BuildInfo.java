/*
 * Until the real values are copied in, readers see the defaults below: not debug, not beta,
 * versionCode 1 and versionName 1.0.
 */
package app.core;

/**
 * Build values of the app, copied in from StudyBuildConfig when the application class loads.
 */
public class BuildInfo {

    public static boolean debug = false;

    public static String applicationId = "";

    public static String buildType = "";

    public static String flavor = "";

    public static int versionCode = 1;

    public static String versionName = "1.0";

    public static boolean isBeta = false;

}
