/*
 * Rewrites URLs on the photo host so they ask for a different square thumbnail size or for the
 * original image, by replacing the 100x100 crop parameter. Other URLs pass through unchanged, and
 * empty or null ones become empty strings. The small and large helpers scale 50 or 66 by the
 * screen density.
 */
package app.group.util;

import android.content.Context;

import app.common.util.DisplayUtils;
import app.common.util.StringUtils3;

public class ImageUrlUtils {
    public static final int SIZE_LARGE = 66;
    public static final int SIZE_SMALL = 50;
    public static final String PHOTO_HOST = "photo.images.example";

    public static String getSmallPhotoUrl(Context context, String url) {
        // The density is cast to int before the multiplication, so a density of 3.0 yields a 150
        // pixel square.
        int size = (int) DisplayUtils.getDensity(context) * 50;
        return resizeUrl(url, size, size);
    }

    public static String getLargePhotoUrl(Context context, String url) {
        int size = (int) DisplayUtils.getDensity(context) * 66;
        return resizeUrl(url, size, size);
    }

    public static String resizeUrl(String url, int width, int height) {
        return replaceSizeParam(url, width, height);
    }

    public static String replaceSizeParam(String url, int width, int height) {
        String result;
        if (StringUtils3.isEmpty(url)) {
            result = "";
        } else if (url.contains(PHOTO_HOST)) {
            // Only the exact text psize=100_100c is replaced: width 150 and height 150 give
            // psize=150_150c, and a photo-host URL without that text is returned as is.
            result = url.replace("psize=100_100c", ("psize=" + width + "_" + height) + "c");
        } else {
            result = url;
        }
        return result;
    }

    public static String getOriginUrl(String url) {
        String result;
        if (StringUtils3.isEmpty(url)) {
            result = "";
        } else if (url.contains(PHOTO_HOST)) {
            // Uses the same match as replaceSizeParam, but swaps the size for psize=origin.
            result = url.replace("psize=100_100c", "psize=origin");
        } else {
            result = url;
        }
        return result;
    }
}
