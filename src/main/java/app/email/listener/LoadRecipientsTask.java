/*
 * Loads all recipients from MailDatabase into RecipientSelectActivity, then sends an empty message
 * to the activity's handler.
 */
package app.email.listener;

import com.elnoren.email.activity.RecipientSelectActivity;

import app.email.core.db.MailDatabase;

/**
 * 加载收件人的后台任务。
 */
public class LoadRecipientsTask implements Runnable {

    public final RecipientSelectActivity activity;

    public LoadRecipientsTask(RecipientSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The list is stored before the message is sent, so it is already set when the handler
        // runs.
        RecipientSelectActivity.setRecipients(activity, MailDatabase.getInstance().queryRecipients());
        RecipientSelectActivity.getHandler(activity).obtainMessage().sendToTarget();
    }
}
