/*
 * Wraps a context so that a bitmap request can be built from it later. Each with call makes a
 * fresh wrapper, and nothing is shared between wrappers.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Entry to the image library for code that wants the picture as a bitmap:
 * {@code ImageLoader.with(context).request().load(url).into(target)}.
 */
public class ImageLoader {

    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    /** A bitmap request bound to this loader's context, ready for load(...).into(...). */
    public RequestBuilder<Bitmap> request() {
        // Glide is looked up from the stored context on every call, and asBitmap makes the load
        // deliver a Bitmap rather than a Drawable.
        return Glide.with(context).asBitmap();
    }
}
