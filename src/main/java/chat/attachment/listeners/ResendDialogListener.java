/*
 * Runs when the resend dialog is confirmed. It resets the row's message to in-progress, queues it
 * for sending, and asks the adapter to refresh how that message is shown.
 */
package chat.attachment.listeners;

import android.content.DialogInterface;

import chat.text.MessageQueue;

import com.elnoren.mobile.chat.widget.ChatRecordItemView;
import com.hyphenate.chat.EMMessage;

/**
 * Sends the row's failed message again once the user confirmed the resend dialog.
 */
public class ResendDialogListener implements DialogInterface.OnClickListener {
    public final ChatRecordItemView itemView;

    public ResendDialogListener(ChatRecordItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EMMessage message = ChatRecordItemView.getMessage(itemView);
        // The status is set before the message is queued and the row refreshed, so the row shows
        // it as sending rather than failed.
        message.setStatus(EMMessage.Status.INPROGRESS);
        MessageQueue.getInstance().enqueue(message);
        if (ChatRecordItemView.getAdapter(itemView) != null) {
            ChatRecordItemView.getAdapter(itemView).updateMessageState(message, true);
        }
    }
}
