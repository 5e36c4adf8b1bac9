/*
 * Creates the shared instance lazily on the first request. The getter is synchronized, so two
 * threads calling it at once still end up with the same object.
 */
package app.main.module.resource.helper;

/**
 * The one resource helper of the process, shared by the resource pages.
 */
public class ResourceHelper {

    private static ResourceHelper instance;

    public static synchronized ResourceHelper getInstance() {
        if (instance == null) {
            instance = new ResourceHelper();
        }
        return instance;
    }
}
