/*
 * Mutable static switches read by the web screens; viewerActivity stays empty until something sets
 * it.
 */
package app.core.web;

/**
 * WebView settings shared by the app's web screens.
 */
public class WebViewConfig {

    public static boolean useCache = false;

    public static boolean cacheEnabled = true;

    /**
     * Class name of the activity that shows web apps.
     */
    public static String viewerActivity = "";

}
