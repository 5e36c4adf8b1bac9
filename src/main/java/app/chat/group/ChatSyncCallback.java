/*
 * Completion callback for a Hyphenate SDK operation. On success it calls reloadMessages on the
 * list when the success flag given at construction is true, and refreshMessages otherwise. Errors
 * and progress reports are ignored.
 */
package app.chat.group;

import com.hyphenate.EMCallBack;

public class ChatSyncCallback implements EMCallBack {
    public final ChatMessageList messageList;
    public final boolean success;

    public ChatSyncCallback(ChatMessageList chatMessageList, boolean success) {
        this.messageList = chatMessageList;
        this.success = success;
    }

    @Override
    public void onSuccess() {
        if (this.success) {
            this.messageList.reloadMessages();
        } else {
            this.messageList.refreshMessages();
        }
    }

    @Override
    public void onError(int i, String s) {
    }

    @Override
    public void onProgress(int i, String s) {
    }
}
