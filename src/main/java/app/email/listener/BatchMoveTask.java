/*
 * Background job that moves the given emails in the local email store under the batch screen's
 * current folder name, then posts MSG_BATCH_MOVE_DONE.
 */
package app.email.listener;

import android.util.Log;

import com.elnoren.email.activity.BatchEditingEmailActivity;

import java.util.List;

import app.email.core.cover.AppConstants;
import app.email.common.AppLogger;

public class BatchMoveTask implements Runnable {
    public final BatchEditingEmailActivity activity;
    /**
     * This raw list is passed straight to moveEmails; its element type is not checked here.
     */
    public final List emails;

    public BatchMoveTask(BatchEditingEmailActivity activity, List emails) {
        this.activity = activity;
        this.emails = emails;
    }

    @Override
    public void run() {
        try {
            BatchEditingEmailActivity.getEmailDao(activity)
                    .moveEmails(emails, BatchEditingEmailActivity.getFolderName(activity));
        } catch (Exception e) {
            AppLogger.error("BatchEditingEmailActivity.class", Log.getStackTraceString(e));
        }
        // This is outside the try, so the done message is posted whether or not the move threw. A
        // failure is only logged.
        BatchEditingEmailActivity.getListHandler(activity)
                .obtainMessage(AppConstants.MSG_BATCH_MOVE_DONE).sendToTarget();
    }
}
