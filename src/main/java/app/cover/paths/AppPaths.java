/*
 * Re-exposes the app's root storage directory under this package's name.
 */
package app.cover.paths;

/**
 * The app's storage root, as the resource cache names it.
 */
public class AppPaths {
    public static final String BASE_DIR = app.config.AppPaths.ROOT_DIR;
}
