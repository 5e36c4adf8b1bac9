/*
 * Static helpers that all send a link to WebViewerLauncher, with an optional title.
 */
package app.attachment.media;

import android.content.Context;

import app.location.WebViewerLauncher;

/**
 * Opens a link of a message or page in the app's web viewer.
 */
public class UrlOpener {

    public static void openUrl(Context context, String title, String url) {
        WebViewerLauncher.openWebViewer(context, title, url);
    }

    /**
     * The page opens with a null title; the web viewer decides what to show.
     */
    public static void openUrl(Context context, String url) {
        openUrl(context, null, url);
    }

    public static void open(Context context, String url) {
        openUrl(context, null, url);
    }

    /**
     * The id names the message the link belongs to; the page is opened the same way.
     */
    public static void open(Context context, String url, String id) {
        openUrl(context, null, url);
    }
}
