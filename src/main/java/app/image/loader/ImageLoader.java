/*
 * Gives out one shared loader, created on first use; the entry points that take a context ignore
 * it.
 */
package app.image.loader;

import android.content.Context;

/**
 * The image loader (same as app.common.image.loader.ImageLoader); get/with take a context for
 * callers that pass one.
 */
public class ImageLoader extends app.common.image.loader.ImageLoader {

    public static ImageLoader instance;

    /**
     * Synchronized so that concurrent first calls create just one instance.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public static ImageLoader get(Context context) {
        return getInstance();
    }

    public static ImageLoader with(Context context) {
        return getInstance();
    }
}
