/*
 * Holds the batch-editing activity and a batch-edit callback, and when run asks the activity to
 * refresh its email list on whatever thread executes it.
 */
package app.email.listener;

import com.elnoren.email.activity.BatchEditingEmailActivity;

/**
 * 批量刷新邮件线程
 */
public class BatchRefreshTask implements Runnable {

    public final BatchEditingEmailActivity.BatchEditCallback callback;
    public final BatchEditingEmailActivity activity;

    public BatchRefreshTask(BatchEditingEmailActivity.BatchEditCallback callback, BatchEditingEmailActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        BatchEditingEmailActivity.refreshList(activity);
    }
}
