/*
 * Looks up a download task by id in DownloadManager2 and turns it into a DownloadFileInfo of id,
 * finished size and total size. The helper is one instance for the whole process: the first
 * getInstance call fixes the context, and contexts passed to later calls are ignored.
 */
package app.downloader.info;

import android.content.Context;

import app.downloadcenter.adapter.manager.DownloadManager2;

import com.elnoren.download.entity.DownloadFileInfo;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;

/**
 * Reads the state of a file's download from the download center's tasks (books are kept there
 * under their ssid).
 */
public class DownloadManagerHelper {

    private static DownloadManagerHelper instance;

    private final Context context;

    private DownloadManagerHelper(Context context) {
        // Only the application context is kept, so the long-lived singleton holds no activity
        // alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManagerHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManagerHelper(context);
        }
        return instance;
    }

    /** The download of the file with this id, or null when it was never started. */
    public DownloadFileInfo getDownloadInfo(String id) {
        DownloadTask task = DownloadManager2.getInstance(context).getTask(id);
        if (task == null) {
            // A missing task gives null rather than an info with zero sizes, so callers must check
            // for null.
            return null;
        }
        return new DownloadFileInfo(task.getId(), task.getFinishedSize(), task.getTotalSize());
    }
}
