/*
 * Queries the media store for every video's path and duration, newest modified first, and groups
 * the results into folders keyed by parent path. loadVideoDirs runs the scan on this loader's
 * executor, stores the folders in VideoDirManager, and then hands the same list to the callback on
 * the main thread. A single loader is shared through getInstance.
 */
package app.note.video;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import app.common.task.TaskCallback;
import app.datalist.ExecutorFactory;

import com.elnoren.mobile.note.bean.VideoDirBean;
import com.elnoren.mobile.note.bean.VideoFileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Finds the videos on the device through the media store, newest first, and groups them by the
 * folder they are in. The folders are kept in VideoDirManager and handed to the callback.
 */
public class VideoDirLoader {
    private static VideoDirLoader instance;

    public Context context;
    /**
     * One executor per loader, and getInstance keeps a single loader.
     */
    public Executor executor = ExecutorFactory.createDefaultExecutor();

    private VideoDirLoader(Context context) {
        // Holds only the application context, so the shared loader holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized VideoDirLoader getInstance(Context context) {
        if (instance == null) {
            instance = new VideoDirLoader(context);
        }
        return instance;
    }

    public void loadVideoDirs(final TaskCallback callback) {
        new AsyncTask<Void, Void, List<VideoDirBean>>() {
            @Override
            protected void onPreExecute() {
                if (callback != null) {
                    callback.onPreExecute();
                }
            }

            @Override
            protected List<VideoDirBean> doInBackground(Void... voids) {
                List<VideoDirBean> found = scan();
                // Stored before the callback runs, so a screen opened from the callback can
                // already find any folder by path.
                VideoDirManager.getInstance(context).setVideoDirs(found);
                return found;
            }

            @Override
            protected void onPostExecute(List<VideoDirBean> result) {
                if (callback != null) {
                    callback.onPostExecute(result);
                }
            }
        }.executeOnExecutor(executor);
    }

    private List<VideoDirBean> scan() {
        Map<String, VideoDirBean> dirs = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            // Rows are sorted by modification date, newest first. Because the map keeps insertion
            // order, each folder lists its videos newest first and folders are ordered by their
            // newest video. For example, a (in X, newest), b (in Y) and c (in X) give [X: a, c]
            // and then [Y: b].
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION}, null, null,
                    MediaStore.Video.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows without a path are skipped.
                if (path == null) {
                    continue;
                }
                VideoFileBean video = new VideoFileBean(path);
                // Rows whose video.isFile() is false are skipped and never create a folder.
                if (!video.isFile()) {
                    continue;
                }
                video.setVideoLength(cursor.getInt(1));
                File parent = video.getParentFile();
                VideoDirBean dir = dirs.get(parent.getPath());
                if (dir == null) {
                    dir = new VideoDirBean(parent);
                    dirs.put(parent.getPath(), dir);
                }
                dir.getVideoList().add(video);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Copies the map's values into a new list, keeping scan order.
        return new ArrayList<>(dirs.values());
    }
}
