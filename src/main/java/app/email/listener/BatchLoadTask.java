/*
 * Background reload of the batch editing list. It queries the local email store for the current
 * folder, up to the screen's query limit, and copies the result into the display list. It then
 * signals MSG_BATCH_LOAD_DONE on the list handler. Any failure goes to onLoadFailed.
 */
package app.email.listener;

import android.util.Log;

import com.elnoren.email.activity.BatchEditingEmailActivity;

import app.email.common.AppLogger;
import app.email.common.CollectionUtils;
import app.email.core.cover.AppConstants;

// 批量加载
public class BatchLoadTask implements Runnable {


    public final BatchEditingEmailActivity activity;

    public BatchLoadTask(BatchEditingEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            BatchEditingEmailActivity.getEmailList(activity).clear();
            BatchEditingEmailActivity.setEmailList(activity, BatchEditingEmailActivity.getEmailDao(activity).queryEmails(BatchEditingEmailActivity.getFolderName(activity), BatchEditingEmailActivity.getQueryLimit(activity),
                    true));
            // The display list is cleared even when the query returns nothing, so an empty result
            // leaves an empty display.
            BatchEditingEmailActivity.getDisplayList(activity).clear();
            if (!CollectionUtils.isEmpty(
                    BatchEditingEmailActivity.getEmailList(activity))) {
                BatchEditingEmailActivity.getDisplayList(activity).addAll(BatchEditingEmailActivity.getEmailList(activity));
            }
            BatchEditingEmailActivity.getListHandler(activity)
                    .obtainMessage(AppConstants.MSG_BATCH_LOAD_DONE).sendToTarget();
        } catch (Exception e) {
            AppLogger.error("BatchEditingEmailActivity.class", Log.getStackTraceString(e));
            // Passes the exception's localized message, which Throwable allows to be null.
            BatchEditingEmailActivity.onLoadFailed(activity, e.getLocalizedMessage());
        }
    }
}
