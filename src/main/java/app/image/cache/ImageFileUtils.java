/*
 * Supplies small static helpers used around image caching: choosing a cache folder, reading the
 * installed version code, hashing a key into a file-name-safe string, converting dp to pixels,
 * reading the screen width and formatting resource strings. Each method is stateless and reads
 * only what the given Context exposes.
 */
package app.image.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers of the image loader and the photo picker: cache folder, app version, cache keys, sizes.
 */
public class ImageFileUtils {

    /** The named folder in the external cache when storage is mounted, else in the internal cache. */
    public static File getCacheDir(Context context, String name) {
        // base stays null when external storage isn't mounted or getExternalCacheDir returns null,
        // and both cases then fall back to the internal cache below.
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalCacheDir();
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        return new File(base, name);
    }

    public static int getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup fails, 1 is returned as the version.
            return 1;
        }
    }

    /** The MD5 of the key in hex, usable as a file name; the hash code when MD5 is missing. */
    public static String hashKey(String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(key.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xFF turns a signed byte such as -1 into 255, and a single digit
                // such as "a" gets a leading zero, so each of the 16 digest bytes yields exactly
                // two characters and the result is 32 hex characters long.
                String hex = Integer.toHexString(0xFF & b);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // The fallback hash code can be negative, which gives the name a leading minus sign.
            return String.valueOf(key.hashCode());
        }
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, plus 0.5 is 28.0, giving 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String formatString(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }
}
