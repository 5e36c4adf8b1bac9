/*
 * Keeps one process-wide online-status checker for a student. start2 stores the application
 * context, callback and listener, then starts a sync. The started flag, set under the class lock,
 * lets only one OnlineSyncThread round run at a time. OnlineCheckRetry clears the flag a minute
 * after each result, which restarts the cycle while a callback remains. Static accessors let those
 * helper classes read and change the instance's fields.
 */
package app.melvoza;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.common.config.ApiCallbackHost;

public class StudentOnLineHelper {
    public static StudentOnLineHelper instance;
    public static Context appContext;
    /**
     * Main-looper handler shared by every instance; status results and retries are posted to it.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Null or empty means no code yet, so the next sync requests one. A disabled status resets it
     * to null.
     */
    public String versionCode = null;
    public Callback callback;
    public ApiCallbackHost.AdapterListener statusListener;
    /**
     * True from the moment a sync starts until OnlineCheckRetry clears it.
     */
    public boolean started;

    public static final String TAG = "StudentOnLineHelper";

    public static String getVersionCode(StudentOnLineHelper helper) {
        return helper.versionCode;
    }

    public static ApiCallbackHost.AdapterListener getStatusListener(StudentOnLineHelper helper) {
        return helper.statusListener;
    }

    public static Callback getCallback(StudentOnLineHelper helper) {
        return helper.callback;
    }

    public static void triggerSync(StudentOnLineHelper helper) {
        helper.startSync();
    }

    public static String setVersionCode(StudentOnLineHelper helper, String versionCode) {
        helper.versionCode = versionCode;
        return versionCode;
    }

    public static Handler getHandler() {
        return mainHandler;
    }

    /**
     * Creates the instance on first call, re-checking under the class lock.
     */
    public static StudentOnLineHelper getInstance() {
        if (instance == null) {
            synchronized (StudentOnLineHelper.class) {
                if (instance == null) {
                    instance = new StudentOnLineHelper();
                }
            }
        }
        return instance;
    }

    public static Context getContext() {
        return appContext;
    }

    public static boolean setStarted(StudentOnLineHelper helper, boolean started) {
        helper.started = started;
        return started;
    }

    /**
     * 启动任务
     *
     * @param context 上下文
     */
    public void start2(Context context, Callback callback, ApiCallbackHost.AdapterListener adapterListener) {
        // Keeps the application context in the static field, not the given context, so an activity
        // passed here is not retained.
        appContext = context.getApplicationContext();
        this.callback = callback;
        this.statusListener = adapterListener;
        startSync();
    }

    public void removeCallback(Callback callback) {
        // Clears only when the same callback is passed, so an older caller cannot remove a newer
        // registration. With no callback, the next retry starts no sync.
        if (this.callback == callback) {
            this.callback = null;
        }
    }

    /**
     * The student left the study with the home key: the online state is synced again, reported
     * to listener.
     */
    public void handleHomeKey(ApiCallbackHost.AdapterListener listener) {
        // Replaces the listener before syncing. If a round is already running, startSync returns
        // at once, and the new listener is used from the next round on.
        this.statusListener = listener;
        startSync();
    }

    private void startSync() {
        // The unlocked check skips locking when a round is running. The locked re-check and set
        // let only one caller start the thread.
        if (started) {
            return;
        }
        synchronized (StudentOnLineHelper.class) {
            if (started) {
                return;
            }
            started = true;
        }
        new OnlineSyncThread(this).start();
    }

    public interface Callback {
        void onOffline();
    }
}
