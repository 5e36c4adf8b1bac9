/*
 * Gets an image's cache file path from its url by calling app.common.file.FileUtils2.getImagePath.
 */
package app.lib.cache;

import app.common.file.FileUtils2;

/**
 * The cache files of downloaded images, named from their urls.
 */
public class CachePaths {

    public static String getImagePath(String url) {
        return FileUtils2.getImagePath(url);
    }
}
