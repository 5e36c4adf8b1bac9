// Stand-in for the Hyphenate (Easemob) chat SDK 3.x: com.hyphenate.util.PathUtil (SDK not served by any registry).
package com.hyphenate.util;

import android.content.Context;

import com.hyphenate.chat.EMClient;

import java.io.File;

/**
 * Folders where the SDK keeps the images, voice clips, videos and files of messages: under the
 * app's files folder (or the temp folder before the SDK is initialised).
 */
public class PathUtil {

    private static final PathUtil INSTANCE = new PathUtil();

    private File root;

    private PathUtil() {
    }

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void initDirs(String appKey, String user, Context context) {
        root = new File(context.getFilesDir(), "hyphenate/" + appKey + "/" + user);
    }

    private synchronized File dir(String name) {
        File base = root;
        if (base == null) {
            Context context = EMClient.getInstance().getContext();
            base = context != null ? new File(context.getFilesDir(), "hyphenate")
                    : new File(System.getProperty("java.io.tmpdir"), "hyphenate");
        }
        File dir = new File(base, name);
        dir.mkdirs();
        return dir;
    }

    public File getImagePath() {
        return dir("image");
    }

    public File getVoicePath() {
        return dir("voice");
    }

    public File getVideoPath() {
        return dir("video");
    }

    public File getFilePath() {
        return dir("file");
    }
}
