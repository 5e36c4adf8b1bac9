/*
 * Runs on the main thread with the outcome of a JoinChatThread. If the host activity still exists
 * and is not finishing, success calls onJoinSuccess. A failure shows the failure notice and then
 * closes the page.
 */
package app.chat.group2;

import com.elnoren.mobile.chat.ui.JoinChatMiddleActivity;

public class JoinChatResultRunnable implements Runnable {

    public final JoinChatThread thread;
    public final boolean joined;

    public JoinChatResultRunnable(JoinChatThread thread, boolean joined) {
        this.thread = thread;
        this.joined = joined;
    }

    @Override
    public void run() {
        if (JoinChatMiddleActivity.getHostActivity(this.thread.activity) != null && !JoinChatMiddleActivity.getHostActivity(this.thread.activity).isFinishing()) {
            if (this.joined) {
                JoinChatMiddleActivity.onJoinSuccess(this.thread.activity);
            } else {
                JoinChatMiddleActivity.showJoinFailed(this.thread.activity);
                JoinChatMiddleActivity.closePage(this.thread.activity);
            }
        }
    }
}
