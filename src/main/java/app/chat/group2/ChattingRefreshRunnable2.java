/*
 * Wraps a refresh of the activity's chat list in a Runnable, so a handler or executor can call
 * refreshMessages later.
 */
package app.chat.group2;

import com.elnoren.mobile.chat.ui.ChattingActivity;

public class ChattingRefreshRunnable2 implements Runnable {

    public final ChattingActivity activity;

    public ChattingRefreshRunnable2(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.chatList.refreshMessages();
    }
}
