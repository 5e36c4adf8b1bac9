/*
 * Maps an image URL to its local path: a file named from the URL in the download folder, or the
 * path in the image cache.
 */
package app.storage;

import app.common.file.FileUtils2;

/**
 * Where the image viewer keeps images on the device: originals the user downloaded go to the
 * download folder, images seen only in passing to the image cache; each file is named after its
 * URL.
 */
public class ImageFileCache {

    public static final String DOWNLOAD_DIR = "download";

    public static String getDownloadPath(String url) {
        // The download path depends only on the file name that FileUtils2 takes from the URL.
        return FileUtils2.pathIn(DOWNLOAD_DIR, FileUtils2.getFileName(url));
    }

    public static String getCachePath(String url) {
        return FileUtils2.getCachePath(url);
    }
}
