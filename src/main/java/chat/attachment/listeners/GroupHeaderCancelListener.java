/*
 * Dialog button handler whose click calls ConversationGroupHeader.callClearChatRecord on the
 * stored header, with no dismiss call of its own.
 */
package chat.attachment.listeners;

import android.content.DialogInterface;

import com.elnoren.mobile.chat.widget.ConversationGroupHeader;

public class GroupHeaderCancelListener implements DialogInterface.OnClickListener {
    public final ConversationGroupHeader header;

    public GroupHeaderCancelListener(ConversationGroupHeader header){
        this.header = header;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConversationGroupHeader.callClearChatRecord(header);
    }
}
