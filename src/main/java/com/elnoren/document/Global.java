/*
 * Holds only static fields, so the whole process shares one copy; the strings start empty rather
 * than null, the numbers at zero and the flags false.
 */
package com.elnoren.document;

/**
 * Process-wide version and update state: the installed version, and what the last update check
 * read from the server.
 */
public class Global {

    public static int localVersion;
    public static String localVerName = "";
    public static int serverVersion;

    public static String verName = "";
    public static String updateInfo = "";
    public static String downloadUrl = "";
    public static boolean isForcedUpdate;

    public static boolean isSwitchApk;
    public static boolean isForcedSwitch;
    public static String switchApkUrl = "";
}
