/*
 * Dialog button handler that deletes the message item given at construction through
 * MessageMergeFragment.deleteMessage; the button index is not checked.
 */
package app.chat.group2;

import android.content.DialogInterface;

import com.elnoren.mobile.chat.MessageItem;

public class DeleteMessageClickListener implements DialogInterface.OnClickListener  {

    public final MessageMergeFragment owner;
    public final MessageItem item;

    public DeleteMessageClickListener(MessageMergeFragment owner, MessageItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.deleteMessage(item);
    }
}
