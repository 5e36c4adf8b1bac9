/*
 * Passes images and times straight to ImageLoader, with or without a placeholder resource, so list
 * rows share its loading and formatting behaviour.
 */
package app.common.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * Images and times of list rows (the @-me list); see ImageLoader.
 */
public class UiUtils {

    public static void display(Context context, String url, ImageView view) {
        ImageLoader.display(context, url, view);
    }

    public static void display(Context context, String url, ImageView view, int placeholder) {
        ImageLoader.display(context, url, view, placeholder);
    }

    public static String formatTime(long time) {
        return ImageLoader.formatTime(time);
    }
}
