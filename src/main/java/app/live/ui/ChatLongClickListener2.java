/*
 * Hands each long click on the text box to the chat bar's handleLongClick.
 */
package app.live.ui;

import android.view.View;

import com.elnoren.mobile.live.LiveChatBar;

/**
 * 文本框长按监听器
 */
public class ChatLongClickListener2 implements View.OnLongClickListener {
    public final LiveChatBar chatBar;

    public ChatLongClickListener2(LiveChatBar chatBar) {
        this.chatBar = chatBar;
    }

    @Override
    public boolean onLongClick(View v) {
        LiveChatBar.handleLongClick(chatBar);
        // False leaves the long click unconsumed, so other handling of it can still run.
        return false;
    }
}
