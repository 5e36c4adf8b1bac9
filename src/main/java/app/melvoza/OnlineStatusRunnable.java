/*
 * Runs on the main handler with the status an OnlineSyncThread fetched. If the status exists and
 * is disabled, it drops the version code and calls the helper's onOffline callback. In every case,
 * even after an exception, it then schedules an OnlineCheckRetry 60 seconds later.
 */
package app.melvoza;

import android.util.Log;

import app.common.config.ToggleItem;

/**
 * Notifies offline state on main thread.
 */
public class OnlineStatusRunnable implements Runnable {
    public final OnlineSyncThread owner;
    public final ToggleItem status;

    public OnlineStatusRunnable(OnlineSyncThread owner, ToggleItem status) {
        this.owner = owner;
        this.status = status;
    }

    @Override
    public void run() {
        // Clears all pending work on the shared handler first, so a retry left from an earlier
        // round does not run alongside the new one.
        StudentOnLineHelper.getHandler().removeCallbacksAndMessages(null);
        try {
            // A null status, from a failed or skipped request, is not treated as offline.
            if (status != null && !status.enabled) {
                StudentOnLineHelper.setVersionCode(owner.helper, null);
                Log.i(StudentOnLineHelper.TAG, "versionCode offLine:" + StudentOnLineHelper.getVersionCode(owner.helper));
                if (StudentOnLineHelper.getCallback(owner.helper) != null) {
                    StudentOnLineHelper.getCallback(owner.helper).onOffline();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StudentOnLineHelper.getHandler().postDelayed(new OnlineCheckRetry(this), 60000);
        }
    }
}
