/*
 * Background thread that asks the chat helper to join the activity's group, then passes the
 * boolean result to JoinChatResultRunnable on the UI thread.
 */
package app.chat.group2;

import com.elnoren.mobile.chat.ui.JoinChatMiddleActivity;

public class JoinChatThread extends Thread {

    public final JoinChatMiddleActivity activity;

    public JoinChatThread(JoinChatMiddleActivity joinChatMiddleActivity) {
        this.activity = joinChatMiddleActivity;
    }

    @Override
    public void run() {
        boolean result = JoinChatMiddleActivity.getChatHelper(activity).joinGroup(JoinChatMiddleActivity.getGroupId(activity));
        activity.runOnUiThread(new JoinChatResultRunnable(this, result));
    }
}
