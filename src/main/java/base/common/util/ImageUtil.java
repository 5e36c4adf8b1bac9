/*
 * Two static pass-throughs to the shared ImageLoader, adding no checks or caching of their own.
 */
package base.common.util;

import android.content.Context;
import android.widget.ImageView;

import app.common.util.ImageLoader;

/**
 * Loads cover images of the resource lists through the shared image loader: the address of a
 * copy of the asked size, and the image put into its view with a placeholder and an error image.
 */
public class ImageUtil {

    /**
     * width, height and mode go to getResizedUrl exactly as given.
     */
    public static String getSizedImageUrl(String url, int width, int height, int mode) {
        return ImageLoader.getResizedUrl(url, width, height, mode);
    }

    /**
     * placeholder and errorRes are resource ids handed on to loadWithDefault.
     */
    public static void loadImage(Context context, String url, ImageView view, int placeholder, int errorRes) {
        ImageLoader.loadWithDefault(context, url, view, placeholder, errorRes);
    }
}
