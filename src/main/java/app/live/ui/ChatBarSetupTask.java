/*
 * Prepares a chat bar when run: it sets the host window's soft input mode, then resets the input,
 * colors the bar, marks input inactive and finally calls updateBar.
 */
package app.live.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

import com.elnoren.mobile.live.LiveChatBar;

/**
 * 聊天框控件初始化任务
 */
public class ChatBarSetupTask implements Runnable {
    public final LiveChatBar chatBar;

    public ChatBarSetupTask(LiveChatBar chatBar) {
        this.chatBar = chatBar;
    }

    @Override
    public void run() {
        ((Activity) chatBar.getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LiveChatBar.resetInput(chatBar);
        LiveChatBar.setBarColor(chatBar, Color.parseColor("#f4f4f6"));
        LiveChatBar.setInputActive(chatBar, false);
        // Runs after the three setters above, so it sees their values.
        LiveChatBar.updateBar(chatBar);
    }
}
