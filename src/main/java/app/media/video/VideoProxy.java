/*
 * Maps each url to a file in one cache folder, named by the 32-digit MD5 hex of the url. Instances
 * are built through Builder, whose defaults are a "video-cache" folder in the app cache and a 512
 * MiB limit. getProxyUrl touches a hit's modification time, and trim uses that time as the recency
 * order when it deletes files oldest first until the folder fits the limit. The class only reads,
 * touches and deletes cache files; other code writes them under getCacheFile.
 */
package app.media.video;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Cache of played videos in one folder: a video whose file is complete there plays from the file,
 * others from their url. The oldest files go when the folder grows past the size limit.
 */
public class VideoProxy {

    public final Context context;
    public final File cacheDirectory;
    public final long maxCacheSize;

    /**
     * All settings are copied from the builder, so changing the builder after build has no effect
     * on this proxy.
     */
    public VideoProxy(Builder builder) {
        this.context = builder.context;
        this.cacheDirectory = builder.cacheDirectory;
        this.maxCacheSize = builder.maxCacheSize;
        // The folder is created here so later lookups and listFiles have a directory to work in.
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs();
        }
    }

    public File getCacheFile(String url) {
        // The same url always maps to the same name, so any two callers agree on a video's cache
        // file.
        return new File(cacheDirectory, md5(url));
    }

    public boolean isCached(String url) {
        return getCacheFile(url).exists();
    }

    /**
     * The cached file's uri when the video is cached, else the url itself.
     */
    public String getProxyUrl(String url) {
        File file = getCacheFile(url);
        if (file.exists()) {
            // Touching the modification time on every hit makes trim least recently used rather
            // than oldest written. A video played often survives even if it was cached long ago.
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        return url;
    }

    /**
     * Deletes the least recently used files until the folder fits in the size limit.
     */
    public void trim() {
        File[] files = cacheDirectory.listFiles();
        // listFiles returns null when the folder is missing or unreadable, and trim then does
        // nothing.
        if (files == null) {
            return;
        }
        // The total counts every entry in the folder, not only the files named by this class.
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Ascending modification time puts the least recently played first. Example: limit
                // 100 MB and files of 60, 50 and 40 MB from oldest to newest, 150 MB in all.
                // Deleting the 60 MB file leaves 90 MB and the loop stops.
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && total > maxCacheSize; i++) {
            long length = files[i].length();
            // A file that fails to delete keeps its size in the total, and the loop moves on to
            // the next oldest.
            if (files[i].delete()) {
                total -= length;
            }
        }
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            // %032x pads with leading zeros so every name has exactly 32 hex digits. The signum 1
            // makes BigInteger read the digest as a positive number.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch only guards the checked
            // exception; it falls back to the string hash.
            return String.valueOf(text.hashCode());
        }
    }

    public static final class Builder {
        public final Context context;
        public File cacheDirectory;
        /**
         * Default limit: 512 * 1024 * 1024 = 536870912 bytes. The L suffix keeps the product in
         * long.
         */
        public long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            // The application context is kept instead of the caller's, so the proxy never holds on
            // to an activity. The default folder is built from it.
            this.context = context.getApplicationContext();
            this.cacheDirectory = new File(this.context.getCacheDir(), "video-cache");
        }

        public Builder setMaxCacheSize(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        public Builder setCacheDirectory(File cacheDirectory) {
            this.cacheDirectory = cacheDirectory;
            return this;
        }

        public VideoProxy build() {
            return new VideoProxy(this);
        }
    }
}
