/*
 * Reloads one row's mail from the local store by message id and hands it to the adapter. The
 * lookup runs wherever the task is run, while the adapter change is posted to the fragment's
 * message handler.
 */
package app.email.fragment;

import android.util.Log;

import com.elnoren.email.bean.Email;
import com.elnoren.email.fragment.EmailPullFragment;

import app.email.common.AppLogger;

/**
 * Reads a mail again from the local store by its message id and redraws its row of the list.
 */
public class LoadEmailByIdTask implements Runnable {
    public final EmailPullFragment fragment;
    public final String messageId;
    public final int position;

    public LoadEmailByIdTask(EmailPullFragment fragment, String messageId, int position) {
        this.fragment = fragment;
        this.messageId = messageId;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            final Email email = EmailPullFragment.getEmailDao(fragment).getMailById(messageId);
            // A mail that is no longer stored leaves the row as it is.
            if (email != null) {
                EmailPullFragment.getMessageHandler(fragment).post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the adapter row changes; unlike LoadEmailByUidTask, the fragment's
                        // own mail list is left untouched.
                        fragment.mailAdapter.updateEmail(position, email);
                    }
                });
            }
        } catch (Exception e) {
            // Any failure is logged and the row stays unchanged.
            AppLogger.error(EmailPullFragment.LOG_TAG, Log.getStackTraceString(e));
        }
    }
}
