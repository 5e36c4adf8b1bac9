/*
 * One mutable static flag shared by the whole process. It is true until some caller changes it.
 */
package app.main.module.web.ui;

/**
 * Flags the web viewer reads when it opens: online is cleared before a page stored on the device is
 * shown (offline viewing).
 */
public class WebViewerFlags {

    public static boolean online = true;
}
