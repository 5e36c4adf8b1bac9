/*
 * Background setup for the batch editing screen. It loads the mail data and stores it on the
 * activity, builds the mail list, then signals that loading is done. An exception at any step
 * skips the remaining steps and reports the message through onLoadFailed.
 */
package app.email.listener;

import android.util.Log;

import com.elnoren.email.activity.BatchEditingEmailActivity;

import app.email.common.AppLogger;

public class BatchSetupTask implements Runnable {
    public final BatchEditingEmailActivity activity;

    public BatchSetupTask(BatchEditingEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            BatchEditingEmailActivity.setMailData(activity, BatchEditingEmailActivity.loadMailData(activity));
            BatchEditingEmailActivity.initMailList(activity);
            BatchEditingEmailActivity.notifyLoaded(activity);
        } catch (Exception e) {
            AppLogger.error("BatchEditingEmailActivity.class", Log.getStackTraceString(e));
            BatchEditingEmailActivity.onLoadFailed(activity, e.getLocalizedMessage());
        }
    }
}
