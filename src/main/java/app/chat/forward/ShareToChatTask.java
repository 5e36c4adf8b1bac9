/*
 * Wraps ShareToChatActivity.performPendingTask for the stored activity as a Runnable.
 */
package app.chat.forward;

import com.elnoren.mobile.forward.ShareToChatActivity;

public class ShareToChatTask implements Runnable {
    public final ShareToChatActivity activity;

    public ShareToChatTask(ShareToChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ShareToChatActivity.performPendingTask(activity);
    }
}
