/*
 * Lazily builds one shared loader on the first getInstance call, under the class lock, and adds
 * loadBitmap, which returns what the inherited loadImageSync gives for the uri.
 */
package lib.core.image.loader;

import android.graphics.Bitmap;

/**
 * The image loader (same as app.common.image.loader.ImageLoader), loading a cached cover at once.
 */
public class ImageLoader extends app.common.image.loader.ImageLoader {

    public static ImageLoader instance;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public Bitmap loadBitmap(String uri) {
        return loadImageSync(uri);
    }
}
