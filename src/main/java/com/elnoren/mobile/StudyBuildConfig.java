/*
 * Mutable static build settings with neutral defaults. AppApplication.initBuildConfig overwrites
 * them when AppApplication loads, and configureSdks copies them into the shared config classes.
 * Code that reads them before then sees the defaults, such as version 1.0 and an empty application
 * id.
 */
package com.elnoren.mobile;

public class StudyBuildConfig {

    public static String EASY_PLAYER_KEY = "";

    public static String EASY_SCREEN_LIVE_KEY = "";

    public static int STUDY_AGENT_CODE = 1;

    public static String WX_PAY_ID = "";

    public static String WX_APP_ID = "";

    public static String WX_APP_SECRET = "";

    public static String QQ_APP_ID = "";

    public static String QQ_APP_KEY = "";

    public static String MZ_APPID = "";

    public static String MZ_APPKEY = "";

    public static String MI_PUSH_ID = "";

    public static String MI_PUSH_KEY = "";

    /**
     * Empty by default; configureSdks appends it to elnoren/ to form the home directory.
     */
    public static String HOME_DIR = "";

    public static String HUAWEI_APPID = "";

    public static int VERSION_CODE = 1;

    public static String VERSION_NAME = "1.0";

    public static boolean IS_BETA = false;

    /**
     * configureSdks uses it as the prefix for activity class names, broadcast actions and content
     * URI authorities.
     */
    public static String APPLICATION_ID = "";

    public static String BUILD_TYPE = "";

    public static String FLAVOR = "";

    public static boolean DEBUG = false;
}
