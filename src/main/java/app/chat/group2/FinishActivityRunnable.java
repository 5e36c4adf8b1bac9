/*
 * Finishes the host activity of a JoinChatMiddleActivity, but skips the call when there is no host
 * or the host is already finishing.
 */
package app.chat.group2;

import com.elnoren.mobile.chat.ui.JoinChatMiddleActivity;

public class FinishActivityRunnable implements Runnable {

    public final JoinChatMiddleActivity activity;

    public FinishActivityRunnable(JoinChatMiddleActivity activity) {
        this.activity = activity;

    }

    @Override
    public void run() {
        if (JoinChatMiddleActivity.getHostActivity(this.activity) != null && !JoinChatMiddleActivity.getHostActivity(this.activity).isFinishing()) {
            JoinChatMiddleActivity.getHostActivity(this.activity).finish();
        }
    }
}
