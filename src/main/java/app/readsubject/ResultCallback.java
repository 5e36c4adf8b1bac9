/*
 * Checks a directory on a worker thread and delivers the result on the main thread. execute calls
 * onStart synchronously on the caller's thread, starts a new Thread for the file check, then posts
 * onStateChanged back through the main-looper handler.
 */
package app.readsubject;

import android.os.Handler;
import android.os.Looper;

import app.config.AppPaths;

import java.io.File;

/**
 * Looks up whether the special topic package of a key is downloaded (unpacked under the
 * "subscript" folder) and tells its StateCallback: state 1 when it is not, 0 when it is.
 */
public class ResultCallback {

    public interface StateCallback {
        void onStart();

        void onStateChanged(int state);
    }

    public StateCallback callback;
    /**
     * Bound to the main looper, so onStateChanged always runs on the UI thread, whichever thread
     * called execute.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void setCallback(StateCallback callback) {
        this.callback = callback;
    }

    public void execute(final String key) {
        if (callback != null) {
            callback.onStart();
        }
        new Thread() {
            @Override
            public void run() {
                // The key is appended to the path unchanged. Each execute call starts its own
                // thread, so concurrent calls may report back in any order.
                File dir = new File(AppPaths.baseDir + File.separator + "subscript" + File.separator + key);
                // Anything that is not a directory gives 1, including a missing path or a plain
                // file with that name.
                final int state = dir.isDirectory() ? 0 : 1;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback is read when the post runs, not when execute was called. A
                        // callback replaced or cleared meanwhile through setCallback gets, or
                        // misses, the result.
                        if (callback != null) {
                            callback.onStateChanged(state);
                        }
                    }
                });
            }
        }.start();
    }
}
