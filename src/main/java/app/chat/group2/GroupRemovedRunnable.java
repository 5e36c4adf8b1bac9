/*
 * Runs when the user is no longer in the group chat. It deletes the conversation through
 * ChatManager, shows a toast saying so, deletes the stored history for the current account and
 * chat id, then finishes the activity.
 */
package app.chat.group2;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.study.account.AccountManager;

import app.chat.group.ChatManager;
import app.common.util.ToastUtils2;
import app.group.listener2.ConversationForwarder;

public class GroupRemovedRunnable implements Runnable {
    public final ChattingActivity activity;

    public GroupRemovedRunnable(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ChatManager.deleteConversationAndSync(activity, this.activity.chatId);
        ToastUtils2.showText(activity, "您已不在该群组");
        ConversationForwarder forwarder = new ConversationForwarder();
        forwarder.deleteHistoryById(activity, AccountManager.getInstance().getCurrentAccount().getUid(),
                this.activity.chatId, ConversationForwarder.TYPE_CONVERSATION);

        // Finishing comes last, so the steps above still have the activity as their context.
        this.activity.finish();
    }

}
