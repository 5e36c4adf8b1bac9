/*
 * Completion callback for recalling a chat-room message. On success it updates the recalled
 * message, refreshes the list, notifies the chatting screen with the second message, saves the
 * attachment, may add a tip, then posts a DeferredRefreshTask. On failure it posts a toast through
 * the fragment's handler.
 */
package app.chat.group2;

import chat.text.ContactCache;

import app.chat.group.MessageAttachmentManager;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

public class RecallCallback implements EMCallBack {
    public final ChatRoomFragment owner;
    public final EMMessage message;
    public final boolean isRecall;
    public final EMMessage message1;

    public RecallCallback(ChatRoomFragment owner, EMMessage message, EMMessage message1, boolean isRecall) {
        this.owner = owner;
        this.message = message;
        this.message1 = message1;
        this.isRecall = isRecall;
    }

    @Override
    public void onSuccess() {
        ChatRoomFragment.handleRecalledMessage(owner,message);
        owner.messageListView.refresh();
        ChattingActivity.onMessageRecalled(owner.getContext(), message1);
        MessageAttachmentManager.getInstance(owner.getContext()).saveAttachment(message);
        if (isRecall&&message.direct()!= EMMessage.Direct.SEND) {
            // The tip is stamped one millisecond after the recalled message so it sorts directly
            // after it. It is added only for recalls of messages this device did not send.
            ContactCache.addTipMessage(message, "你撤回了一条成员消息", message.getMsgTime() + 1);
        }
        ChatRoomFragment.getHandler(owner).post(new DeferredRefreshTask(this));
    }

    @Override
    public void onError(int i, String s) {
        ChatRoomFragment.getHandler(owner).post(new RecallFailedToast(this));
    }

    @Override
    public void onProgress(int i, String s) {

    }
}
