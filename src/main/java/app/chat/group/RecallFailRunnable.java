/*
 * Shows a toast saying a message recall failed, using the host context of the callback's chat
 * list; SendMessageCallback posts it to the list's handler on error.
 */
package app.chat.group;

import app.common.util.ToastUtils2;

// 撤回失败的
public class RecallFailRunnable implements Runnable {
    public final SendMessageCallback callback;

    public RecallFailRunnable(SendMessageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastUtils2.showToast(ChatMessageList.getHostContext(callback.chatList), "消息撤回失败!请重试");
    }
}
