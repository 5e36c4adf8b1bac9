/*
 * Builds local cache file paths for the full-size and mini avatar images, and keeps their remote
 * URLs in preferences. Every key is scoped per context through PreferenceStore.scopedKey. The path
 * getters create the shared images cache directory when it is missing, and the URL getters fall
 * back to an empty string when nothing was saved.
 */
package app.account.verify;

import android.content.Context;
import android.os.Environment;

import app.base.storage.CacheDirManager;
import app.mobile.main.prefs.PreferenceStore;

import java.io.File;

public class AvatarPathHelper extends PreferenceStore {
    public static final String AVATAR_PREFIX = "user_avatar_";
    public static final String MINI_AVATAR_PREFIX = "user_mini_avatar_";

    public static String getAvatarPath(Context context) {
        // Returns an empty string, not null, when external storage is not in the mounted state, so
        // an empty path means there is no usable file location.
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            return "";
        }
        File dir = CacheDirManager.getInstance().getDir("images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file name is the scoped key plus .jpg, which gives one avatar file per scope. The
        // mini variant below uses avatar_mini_, so the two files never share a name.
        File file = new File(dir, PreferenceStore.scopedKey(context, "avatar_") + ".jpg");
        return file.toString();
    }

    public static String getAvatarUrl(Context context) {
        return getString(context, PreferenceStore.scopedKey(context, AVATAR_PREFIX), "");
    }

    public static String getMiniAvatarPath(Context context) {
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            return "";
        }
        File dir = CacheDirManager.getInstance().getDir("images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, PreferenceStore.scopedKey(context, "avatar_mini_") + ".jpg");
        return file.toString();
    }

    public static String getMiniAvatarUrl(Context context) {
        return getString(context, PreferenceStore.scopedKey(context, MINI_AVATAR_PREFIX), "");
    }

    public static void setAvatarUrl(Context context, String url) {
        setString(context, PreferenceStore.scopedKey(context, AVATAR_PREFIX), url);
    }

    public static void setMiniAvatarUrl(Context context, String url) {
        setString(context, PreferenceStore.scopedKey(context, MINI_AVATAR_PREFIX), url);
    }
}
