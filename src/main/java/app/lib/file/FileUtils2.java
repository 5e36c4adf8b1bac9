package app.lib.file;

/**
 * The app's file places (see app.common.file.FileUtils2), and the key a loaded image is kept
 * under in memory.
 */
public class FileUtils2 extends app.common.file.FileUtils2 {

    /** Loaded images stay in memory under their own address. */
    public static String getCacheKey(String url) {
        return url;
    }
}
