/*
 * Holds shared storage locations, broadcast action names, keys for saved video progress and
 * user-facing message strings used across the app.
 */
package app.config;

import android.os.Environment;

import app.common.util.NetworkUtils2;

import java.io.File;

public class AppConstants {
    // 文件相关
    public static final String APP_NAME = "misavio";
    /**
     * Both folders are resolved once, at class load, from the external storage root, and they
     * share one parent directory.
     */
    public static final File MISAVIO_DIR =
            new File(Environment.getExternalStorageDirectory(), "elnoren/" + APP_NAME);
    public static final File MOBILE_DIR =
            new File(Environment.getExternalStorageDirectory(), "elnoren/chaoxingmobile");
    /**
     * FILES_DIR nests under MISAVIO_DIR while SUBTITLES_DIR nests under MOBILE_DIR, so they sit in
     * different trees.
     */
    public static final File FILES_DIR = new File(MISAVIO_DIR, "files");
    public static final File SUBTITLES_DIR = new File(MOBILE_DIR, "subtitles");
    /**
     * Reuses the networking helper's cache path, so both names refer to one location.
     */
    public static final String CACHE_DIR = NetworkUtils2.CACHE_DIR;

    // Intent Action
    public static final String ACTION_SAVE_NOTE_SUCCESS = "com.mooc.savenotesuccess";
    public static final String ACTION_CLOSE_VIDEO = "com.elnoren.misavio.aphone.bcr.close.video";

    // Keys
    public static final String KEY_VIDEO_PROGRESS_URL = "saveVideoProgressUrl";
    public static final String KEY_VIDEO_PROGRESS_TIME = "saveVideoProgressTime";

    // 消息
    public static final String MSG_SUBMIT_SUCCESS = "提交成功";
    public static final String MSG_SUBMIT_FAILED = "提交失败";
    public static final String MSG_CRASH = "程序异常闪退";
}
