/*
 * Static identity values sent with server requests, read from StudyBuildConfig when the class
 * loads.
 */
package app.common.util;

import com.elnoren.mobile.StudyBuildConfig;

/**
 * The app's identity as the servers know it: version, product and app ids, and the current unit.
 */
public class AppConfig {

    public static String VERSION_NAME = StudyBuildConfig.VERSION_NAME;
    public static String version = StudyBuildConfig.VERSION_NAME;
    public static String versionName = StudyBuildConfig.VERSION_NAME;

    /** Product number of this app on the servers. */
    public static int PRODUCT_ID = 3;
    /**
     * A copy made when the class loads. Assigning PRODUCT_ID later leaves productId unchanged, and
     * the same holds for the other alias fields.
     */
    public static int productId = PRODUCT_ID;

    public static String APP_ID = StudyBuildConfig.APPLICATION_ID;
    public static String appId = APP_ID;

    /** Unit (school) of the current account; set after login. */
    public static String fid = "";
}
