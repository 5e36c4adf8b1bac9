/*
 * Runnable that handles the result of a silent-status change. On success it sends the silent
 * command. On failure it clears the pending send, resets the retry count, inverts the flag and
 * shows an error.
 */
package app.live.ui;

import com.elnoren.mobile.R;

import org.greenrobot.eventbus.EventBus;

import app.common.util.ToastUtils2;
import app.live.model.FlagState;

/**
 * 更新禁言状态，回调主线程
 */
public class ChatStatusRunnable implements Runnable {
    public final LiveCximFragment chat;
    public final boolean success;

    public ChatStatusRunnable(LiveCximFragment chat,
                              boolean success) {
        this.chat = chat;
        this.success = success;
    }

    @Override
    public void run() {
        if (success) {
            LiveCximFragment.callSendSilentCommand(chat);
        } else {
            // 发送为空，重试次数为0，禁言状态取反
            LiveCximFragment.setSendLocalId(chat, "");
            LiveCximFragment.getSendRetryCount(chat).set(0);
            LiveCximFragment.getSilentFlag(chat).set(!LiveCximFragment.getSilentFlag(chat).get());
            ToastUtils2.showToast(LiveCximFragment.getChatContext(chat),
                    R.string.chat_forbidden_error);
        }
        // The flag event is posted in both branches, so subscribers always receive the value left
        // after this run, including the inverted one on failure.
        EventBus.getDefault().post(new FlagState(LiveCximFragment.getSilentFlag(chat).get()));
    }
}
