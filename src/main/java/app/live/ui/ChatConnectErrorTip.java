package app.live.ui;

import com.elnoren.mobile.R;

import app.common.util.ToastUtils2;

/**
 * 聊天服务连接失败提示
 */
public class ChatConnectErrorTip implements Runnable {
    public final LiveChatFragment chat;

    public ChatConnectErrorTip(LiveChatFragment chat) {
        this.chat = chat;
    }

    @Override
    public void run() {
        ToastUtils2.showToast(LiveChatFragment.getChatContext(chat),
                R.string.tip_connect_chat_error);
    }
}
