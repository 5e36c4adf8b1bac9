/*
 * Lazily builds one shared instance on the first getInstance call, under the class lock; the field
 * is public.
 */
package lib.image.loader;

/**
 * The image loader (same as app.common.image.loader.ImageLoader).
 */
public class ImageLoader extends app.common.image.loader.ImageLoader {

    public static ImageLoader instance;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }
}
