package app.reminder.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows reminder images, from a file on the device or from an address.
 */
public class ImageLoader {

    public static void load(Context context, ImageView imageView, String path) {
        if (path == null || path.length() == 0) {
            imageView.setImageDrawable(null);
            return;
        }
        String uri = path.startsWith("/") ? "file://" + path : path;
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView);
    }
}
