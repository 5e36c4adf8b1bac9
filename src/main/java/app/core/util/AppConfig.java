/*
 * Global mutable values set at run time; appVersion starts empty, and the int codes start at 0.
 */
package app.core.util;

/**
 * Version and platform codes the app sends to its servers.
 */
public class AppConfig {

    public static String appVersion = "";

    public static int platformType;

    public static int appCode;

    public static int buildCode;

}
