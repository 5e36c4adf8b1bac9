/*
 * Holds one shared map from folder path to folder, replaced as a whole by each scan and read by
 * path. Both methods are synchronized, so a reader never sees a half-replaced map.
 */
package app.note.video;

import android.content.Context;

import com.elnoren.mobile.note.bean.VideoDirBean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the video folders last found by VideoDirLoader, by folder path, so a folder's screen can
 * find its videos again from the path alone.
 */
public class VideoDirManager {
    private static VideoDirManager instance;

    public Context context;
    /**
     * Insertion order follows the order the scan delivered the folders in.
     */
    private final Map<String, VideoDirBean> dirs = new LinkedHashMap<>();

    private VideoDirManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized VideoDirManager getInstance(Context context) {
        if (instance == null) {
            instance = new VideoDirManager(context);
        }
        return instance;
    }

    public synchronized void setVideoDirs(Iterable<VideoDirBean> found) {
        // Clearing first drops folders that are missing from the new scan; if a path appears
        // twice, the later folder wins.
        dirs.clear();
        for (VideoDirBean dir : found) {
            dirs.put(dir.getDir().getPath(), dir);
        }
    }

    /**
     * Null when no folder with this path was found in the last scan.
     */
    public synchronized VideoDirBean getVideoDir(String path) {
        if (path == null) {
            return null;
        }
        return dirs.get(path);
    }
}
