/*
 * Runnable that shows the chat-connection-failure toast, using the context taken from the given
 * chat fragment.
 */
package app.live.ui;

import com.elnoren.mobile.R;

import app.common.util.ToastUtils2;

/**
 * 聊天服务连接失败提示
 */
public class ChatConnectErrorTip implements Runnable {
    public final LiveCximFragment chat;

    public ChatConnectErrorTip(LiveCximFragment chat) {
        this.chat = chat;
    }

    @Override
    public void run() {
        ToastUtils2.showToast(LiveCximFragment.getChatContext(chat),
                R.string.tip_connect_chat_error);
    }
}
