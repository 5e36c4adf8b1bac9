/*
 * Adds two things to the common file helpers: a cache key that is the url itself, and cacheImage.
 * cacheImage copies the body at a url into getCachePath(url) on a new thread.
 */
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

    /** Keeps a copy of the image at the url in the cache, downloaded on its own thread unless already there. */
    public static void cacheImage(final String url) {
        // A null or empty url does nothing.
        if (url == null || url.length() == 0) {
            return;
        }
        final java.io.File file = new java.io.File(getCachePath(url));
        // A file already at the path counts as cached, so it is not fetched again.
        if (file.exists()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                java.io.InputStream in = null;
                java.io.OutputStream out = null;
                try {
                    // The cache folder may not exist yet, so mkdirs makes it before the file is
                    // opened.
                    file.getParentFile().mkdirs();
                    in = new java.net.URL(url).openStream();
                    out = new java.io.FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int n;
                    // read returns -1 at the end of the stream and, with a non-empty buffer, at
                    // least one byte before that. So the loop copies the whole body in chunks of
                    // up to 8192 bytes.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } catch (java.io.IOException e) {
                    // A half-written file is removed, since a file left at the path would make
                    // later calls skip the download.
                    file.delete();
                } finally {
                    try {
                        if (in != null) in.close();
                        if (out != null) out.close();
                    } catch (java.io.IOException ignored) {
                    }
                }
            }
        }).start();
    }
}
