/*
 * Adds getCachePath(url, type) to the common FileUtils2. It passes "images" and getCacheKey(url,
 * type) to pathIn, so the type takes part in each size's key.
 */
package app.lib.cache;

/**
 * Cache file paths (same as app.common.file.FileUtils2), with the path of one size of an image.
 */
public class FileUtils2 extends app.common.file.FileUtils2 {

    /**
     * Where the image at url is kept in the given size ("small", "large", ...).
     */
    public static String getCachePath(String url, String type) {
        return pathIn("images", getCacheKey(url, type));
    }
}
