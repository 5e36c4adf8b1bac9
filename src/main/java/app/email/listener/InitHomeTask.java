/*
 * Runnable that fills the shared RecipientCache by fetching recipients with the home screen's
 * context. It reads nothing else from the activity.
 */
package app.email.listener;

import com.elnoren.email.activity.EmailPullHomeActivity;

import app.mail.login.RecipientCache;

/**
 * 加载缓存的任务。
 */
public class InitHomeTask implements Runnable {

    public final EmailPullHomeActivity activity;

    public InitHomeTask(EmailPullHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RecipientCache.getInstance().fetchRecipients(EmailPullHomeActivity.getContext(activity));
    }
}
