/*
 * Adapts a login EMCallBack so that each SDK callback is re-posted through ChatManager's main
 * handler before it reaches the wrapped callback. On success it also sets the current account name
 * as the push nickname.
 */
package app.chat.group;

import android.text.TextUtils;
import android.util.Log;

import com.elnoren.study.account.AccountManager;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

public class ChatCallBackWrapper implements EMCallBack {
    public final EMCallBack callback;
    public final ChatManager chatManager;

    public ChatCallBackWrapper(ChatManager chatManager, EMCallBack callback) {
        this.chatManager = chatManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // Success handling is posted rather than run inline. The nickname update below runs at
        // once on the calling thread, so it can happen before the posted runnable executes.
        ChatManager.getMainHandler(this.chatManager).post(new LoginSuccessRunnable(this));
        // Both uid and name must be non-empty; otherwise the push nickname is left unchanged.
        if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentAccount().getUid())
                && !TextUtils.isEmpty(AccountManager.getInstance().getCurrentAccount().getName())) {
            EMClient.getInstance().pushManager().updatePushNickname(AccountManager.getInstance().getCurrentAccount().getName());
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        Log.d("ChatManager", "登录聊天服务器失败！" + message);
        // Errors are logged here, then handed to ErrorCallbackTask, which may refetch the account
        // before forwarding.
        ChatManager.getMainHandler(this.chatManager).post(new ErrorCallbackTask(this, errorCode, message));
    }

    @Override
    public void onProgress(int progress, String status) {
        Log.d("ChatManager", "登录聊天服务器中。。。" + progress + " ; " + status);
        ChatManager.getMainHandler(this.chatManager).post(new ProgressCallbackTask(this, progress, status));
    }
}
