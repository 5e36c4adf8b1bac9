package app.chat.group2;

import com.elnoren.mobile.chat.ui.ChattingActivity;

public class ChattingResumeTask implements Runnable {

    public final ChattingActivity activity;

    /**
     * Instantiates a new Chatting resume task.
     *
     * @param chattingActivity the host activity
     */
    public ChattingResumeTask(ChattingActivity chattingActivity) {
        activity = chattingActivity;
    }

    @Override
    public void run() {
        // Clears the pause flag so the activity's handler processes messages again.
        activity.pauseHandler.setOnPause(false);
    }


}
