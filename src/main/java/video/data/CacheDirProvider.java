/*
 * Builds cache directory paths for subtitle and video files under one chosen root. Each path ends
 * with a separator so callers can append a file name directly.
 */
package video.data;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheDirProvider {

    // 字幕和视频缓存文件的夹名
    public static String subtitleDir = "video/subtitle";
    public static String cacheDir = "video/cache";


    /**
     * 获取合适的缓存文件夹
     */
    public static File getCacheRoot(Context context) {
        boolean externalStorageAvailable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        // The internal cache is used only when external storage is not mounted and is removable;
        // every other case, including unmounted non-removable storage, uses the external cache
        // dir.
        return externalStorageAvailable == false && Environment.isExternalStorageRemovable() ? context.getCacheDir() : context.getExternalCacheDir();
    }

    /**
     * 字幕缓存文件的文件夹
     */
    public static String getSubtitlePath(Context context) {
        return getCacheRoot(context).getPath() + File.separator + subtitleDir + File.separator;
    }


    /**
     * 视频缓存文件的文件夹
     */
    public static String getCachePath(Context context) {
        return getCacheRoot(context).getPath() + File.separator + cacheDir + File.separator;
    }
}
