/*
 * Sends the chat bar's input when the keyboard's send action fires.
 */
package app.live.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.elnoren.mobile.live.LiveChatBar;

/**
 * 文本框输入监听器
 */
public class ChatEditorActionListener implements TextView.OnEditorActionListener {
    public final LiveChatBar chatBar;

    public ChatEditorActionListener(LiveChatBar chatBar) {
        this.chatBar = chatBar;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            LiveChatBar.sendInput(chatBar);
        }
        // Returns true for every action id, so actions other than send are consumed too.
        return true;
    }
}
