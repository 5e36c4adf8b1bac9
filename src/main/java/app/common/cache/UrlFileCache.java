/*
 * Only maps an address to a path; nothing is downloaded or checked here.
 */
package app.common.cache;

import java.io.File;
import java.security.MessageDigest;

import app.base.ResourceStrings;

/**
 * Where a file downloaded from an address is kept: the app's cache folder "url_files", under the
 * md5 of the address (with the address's extension), so one address always maps to one file.
 */
public class UrlFileCache {

    public static String toLocalPath(String url) {
        File dir = new File(ResourceStrings.getAppContext().getCacheDir(), "url_files");
        // Runs on every call; an existing folder is left as it is, and the result of mkdirs is
        // ignored.
        dir.mkdirs();
        String name = md5(url);
        int slash = url.lastIndexOf('/');
        int dot = url.lastIndexOf('.');
        // Looks for '?' only after the last dot, so "/a/file.pdf?v=1" keeps ".pdf" and drops the
        // query.
        int query = url.indexOf('?', Math.max(dot, 0));
        // The dot must come after the last slash, so a dot only in a folder name gives no
        // extension: "/a.b/file" has none.
        if (dot > slash && dot >= 0) {
            String ext = url.substring(dot, query > dot ? query : url.length());
            // The extension includes its dot, so at most five characters may follow it; a longer
            // one is dropped and the file keeps the bare hash.
            if (ext.length() <= 6) {
                name += ext;
            }
        }
        return new File(dir, name).getPath();
    }

    private static String md5(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Writes each byte as two lowercase hex digits, giving a 32-character name.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, the decimal hashCode is used instead, and different
            // addresses can share one.
            return String.valueOf(value.hashCode());
        }
    }
}
