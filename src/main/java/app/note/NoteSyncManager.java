/*
 * Process-wide coordinator for note sync. requestSync starts a sync task on a shared executor; if
 * a sync is already running it sets syncPending instead, and onSyncFinish then starts another. The
 * syncing flag and the start time come only from SyncStartEvent and SyncFinishEvent on the
 * EventBus. An optional Timer runs SyncTimerTask, which starts a sync only when idle, past the
 * minimum interval and online. syncWithListener runs a NoteSyncTask separately, reusing a running
 * one by swapping its callback.
 */
package app.note;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import app.common.task.TaskCallback;
import app.datalist.ExecutorFactory;
import app.editor.EditorUpdateManager;
import app.note.event.SyncFinishEvent;
import app.note.event.SyncStartEvent;
import app.note.video.CloudNoteManager;
import app.note.video.NoteSyncTask;

import com.elnoren.study.account.AccountManager;

import java.util.Timer;
import java.util.concurrent.Executor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NoteSyncManager {
    public Context context;
    public Handler handler = new Handler();
    /**
     * Static, so every sync task started here and every NoteSyncTask run share this executor.
     */
    public static Executor executor = ExecutorFactory.createDefaultExecutor();
    /**
     * Created on the first getInstance call with the application context, so no Activity context
     * is held.
     */
    public static NoteSyncManager instance = null;
    public boolean syncing = false;
    /**
     * Milliseconds since the epoch, taken from the start event. It stays 0 until the first sync,
     * so the first timer tick passes the interval check.
     */
    public long syncStartTime;
    /**
     * 2 minutes in milliseconds; SyncTimerTask skips any tick that comes sooner after the last
     * start.
     */
    public long minSyncInterval = 120000L;
    /**
     * 10 minutes in milliseconds between timer ticks.
     */
    public long timerPeriod = 600000L;
    public boolean timerRunning = false;
    public Timer syncTimer;
    public boolean syncPending = false;
    public NoteSyncTask pendingTask;

    public NoteSyncManager(Context context) {
        this.context = context;
        // Registers for the sync start and finish events; this class never unregisters, so the
        // instance stays subscribed.
        EventBus.getDefault().register(this);
    }

    public static boolean isSyncing(NoteSyncManager manager) {
        return manager.syncing;
    }

    public static long getSyncStartTime(NoteSyncManager manager) {
        return manager.syncStartTime;
    }

    public static long getMinSyncInterval(NoteSyncManager manager) {
        return manager.minSyncInterval;
    }

    public static Context getContext(NoteSyncManager manager) {
        return manager.context;
    }

    public static void runSync(NoteSyncManager manager) {
        manager.startSync();
    }

    @Subscribe
    public void onSyncFinish(SyncFinishEvent event) {
        syncing = false;
        // A request that came in during the sync is served now; executeSync clears the flag.
        if (syncPending) {
            startSync();
        }

    }

    @Subscribe
    public void onSyncStart(SyncStartEvent event) {
        syncing = true;
        syncStartTime = event.getStartTime();
    }

    public static NoteSyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new NoteSyncManager(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Does not set syncing; that flag becomes true only when SyncStartEvent arrives.
     */
    private void startSync() {
        executeSync((String[]) null);
    }

    public void requestSync(boolean openSync) {
        // No sync happens unless the current account has a non-empty uid.
        if (TextUtils.isEmpty(AccountManager.getInstance().getCurrentAccount().getUid())) {
            return;
        }

        // With openSync false, nothing happens.
        if (openSync) {
            if (syncing) {
                syncPending = true;
            } else {
                startSync();
            }
        }
    }

    public void setTimerEnabled(boolean enabled) {
        // Acts only when the state changes, so repeated calls do not create extra timers. The
        // first tick comes 1 second after enabling. The period is read at this point, so a later
        // setTimerPeriod applies only from the next enable.
        if (timerRunning != enabled) {
            timerRunning = enabled;
            if (enabled) {
                syncTimer = new Timer();
                SyncTimerTask task = new SyncTimerTask(this);
                syncTimer.schedule(task, 1000L, timerPeriod);
            } else if (syncTimer != null) {
                syncTimer.cancel();
                syncTimer = null;
            }

        }
    }

    /**
     * Asks EditorUpdateManager for an update one second from now.
     */
    private void scheduleRetry() {
        EditorUpdateManager.getInstance(context).scheduleUpdate(1000L);
    }

    public void setTimerPeriod(long timerPeriod) {
        this.timerPeriod = timerPeriod;
    }

    public void syncNow() {
        requestSync(true);
    }

    public void commitPending(String type, String cid) {
        // Passes an empty request id.
        commitPendingItem("", type, cid);
    }

    // the request id is not used here; the type decides what gets committed
    public void commitPendingItem(String requestId, String type, String cid) {
        if (type == "type_commit_note") { //只提交笔记，不需要提交笔记本
            CloudNoteManager.getInstance(context).commitNote(cid, (TaskCallback) null);
        } else if (type == "type_commit_notebook") {
            CloudNoteManager.getInstance(context).commitNoteBook(cid, (TaskCallback) null);
        }
    }

    private void executeSync(String... cids) {
        syncPending = false;

        // EditorFragment is run here as the sync task on the shared executor; with null cids it is
        // started without arguments.
        EditorFragment editorTask = new EditorFragment(context);
        if (cids != null) {
            editorTask.executeOnExecutor(executor, cids);
        } else {
            editorTask.executeOnExecutor(executor);
        }
    }

    public void syncWithListener(TaskCallback callback) {
        // If there is no task, or the task is not RUNNING, a new one is created and started. If a
        // task is running, it keeps going and only its callback is swapped, so the earlier
        // callback is dropped.
        if (pendingTask == null || pendingTask.getStatus() != AsyncTask.Status.RUNNING) {
            pendingTask = new NoteSyncTask(context);
            pendingTask.setCallback(callback);
            pendingTask.executeOnExecutor(executor);
            scheduleRetry();
        } else {
            pendingTask.setCallback(callback);
        }
    }

}
