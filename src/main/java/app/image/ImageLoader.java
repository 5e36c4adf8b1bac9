package app.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Loads pictures (a path or an address) into views, through Glide tied to the given context.
 */
public class ImageLoader {

    /**
     * Glide ties the loads to the given context's lifecycle.
     */
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
