/*
 * A background sampling loop. It exits at once unless the all-threads or UI-thread logging
 * preference is on. Otherwise it waits 2.5 s, clears the shared stop flag, then every 1.5 s saves
 * a thread-stack snapshot through ThreadLogUtil until the flag is set again. The store is pruned
 * every 50 samples.
 */
package diagnostics.log;

import android.content.Context;
import android.os.SystemClock;

import app.attachment.media.PreferenceUtils;
import app.note.forward.ThreadLogStore;

public final class ThreadLogRunnable implements Runnable {

    public final Context context;

    public ThreadLogRunnable(Context context){
        this.context = context;
    }

    @Override
    public void run() {
        boolean isLog = PreferenceUtils.getValue(context, "isLogAllThread", false);
        boolean isLogUi = PreferenceUtils.getValue(context, "isLogUiThread", false);
        if (!isLog && !isLogUi) {
            return;
        }
        int count = 0;
        ThreadLogStore logStore = ThreadLogStore.getInstance(context);
        SystemClock.sleep(2500L);
        // The flag is cleared after the initial wait. A stop requested during those 2.5 s is
        // therefore overwritten, and only a stop requested after this point ends the loop.
        ThreadLogUtil.setStopped(false);
        while (!ThreadLogUtil.isStopped()) {
            SystemClock.sleep(1500L);
            // The UI thread alone is sampled only when UI logging is on and all-thread logging is
            // off; if both are on, all threads are sampled.
            Thread[] threads = ThreadLogUtil.listThreads(!isLog && isLogUi);
            ThreadLogUtil.saveThreadLogs(context, logStore, threads);
            count++;
            // At 1.5 s per sample, 50 samples put roughly 75 s between prunes.
            if (count == 50) {
                ThreadLogUtil.pruneThreadLogs(logStore);
                count = 0;
            }
        }
    }
}
