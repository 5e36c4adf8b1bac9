/*
 * Holds a single instance, made on the first getInstance call; the method is synchronized so two
 * threads cannot make two instances.
 */
package app.common.image.loader;

/**
 * The one image loader of the app; lists hold it while they bind their rows.
 */
public class ImageLoadManager {

    public static ImageLoadManager instance;

    public static synchronized ImageLoadManager getInstance() {
        if (instance == null) {
            instance = new ImageLoadManager();
        }
        return instance;
    }
}
