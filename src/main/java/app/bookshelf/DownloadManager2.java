/*
 * Holds an app-wide callback that opens the downloads screen, set by the app and used by the
 * shelf.
 */
package app.bookshelf;

import android.content.Context;

/**
 * Book downloads of the shelf: the app sets at start which screen a finished download opens.
 */
public class DownloadManager2 {

    public static final DownloadManager2 INSTANCE = new DownloadManager2();

    /**
     * Public and not synchronized; the last value set wins.
     */
    public ActivityCallback callback;

    public static DownloadManager2 getInstance() {
        return INSTANCE;
    }

    public void setCallback(ActivityCallback callback) {
        this.callback = callback;
    }

    public ActivityCallback getCallback() {
        return callback;
    }

    /**
     * False when no callback is set.
     */
    public boolean openDownloads(Context context) {
        // Without a callback the call does nothing and returns false, so the caller can react.
        if (callback == null) {
            return false;
        }
        callback.openDownloads(context);
        return true;
    }

    public interface ActivityCallback {
        void openDownloads(Context context);
    }
}
