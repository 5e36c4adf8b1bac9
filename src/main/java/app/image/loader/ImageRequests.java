/*
 * Hands callers Glide's request manager for a context, so their loads follow that context's
 * lifecycle.
 */
package app.image.loader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The app's entry to picture loading: the requests of one context, loaded through Glide.
 */
public class ImageRequests {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
