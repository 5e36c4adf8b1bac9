/*
 * Runs after a successful chat-server login. It notifies the caller's callback first, then
 * initializes ChatManager with its context and posts ConversationChangedEvent so conversation
 * lists reload.
 */
package app.chat.group;

import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import app.chat.event.ConversationChangedEvent;

public class LoginSuccessRunnable implements Runnable {

    public final ChatCallBackWrapper owner;

    public LoginSuccessRunnable(ChatCallBackWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Log.d("ChatManager", "登录聊天服务器成功！");
        if (owner.callback != null) {
            owner.callback.onSuccess();
        }
        owner.chatManager.init(ChatManager.getContext(owner.chatManager));
        EventBus.getDefault().post(new ConversationChangedEvent());
    }
}
