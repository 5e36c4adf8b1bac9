/*
 * Settings live in public static fields that any class reads or writes directly, with no locking
 * or checks here. A reader that runs before the application fills them sees the defaults below:
 * false, 0 or null.
 */
package app.core;

/**
 * Process-wide app settings held in mutable static fields; the application fills them at start.
 */
public class AppSettings {

    public static boolean secureMode = false;

    public static boolean logEnabled = false;

    public static boolean offlineMode = false;

    public static String customHost;

    public static String wxAppId = "";
    /** Hides WeChat as a way to pay. */
    public static boolean hideWxPay = false;

    public static int appSkin = 0;

    /**
     * This and the other color fields have no initializer, so they read as 0 until set.
     */
    public static int primaryColor;

    public static int accentColor;

    public static int textColor;

    public static int navColor;

    public static int statusColor;

    public static int nightMode;

}
