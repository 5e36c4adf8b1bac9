/*
 * Thin wrapper over Glide: with builds a loader around the application context, asBitmap starts a
 * Glide bitmap request, and load returns a FileRequest whose get fetches the URL through Glide's
 * download-only path and waits for the file.
 */
package lib.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * The app's image loader on top of Glide: bitmaps for preloading, and image files fetched into
 * Glide's disk cache.
 */
public class ImageLoader {
    public final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        // A new loader on every call; with the application context Glide ties the requests to the
        // app rather than to one screen's lifecycle.
        return new ImageLoader(context.getApplicationContext());
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return Glide.with(context).asBitmap();
    }

    public FileRequest load(String url) {
        return new FileRequest(context, url);
    }

    /**
     * Downloads one image to a file, at the size asked (Integer.MIN_VALUE: the original size).
     */
    public static class FileRequest {
        public final Context context;
        public final String url;
        /**
         * Both sizes stay Integer.MIN_VALUE until setSize is called.
         */
        public int width = Integer.MIN_VALUE;
        public int height = Integer.MIN_VALUE;

        public FileRequest(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        public FileRequest setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public File get() throws InterruptedException, ExecutionException {
            // Blocks the calling thread until Glide hands over the file; a failed load comes out
            // as ExecutionException and an interrupt while waiting as InterruptedException.
            return Glide.with(context).downloadOnly().load(url).submit(width, height).get();
        }
    }
}
