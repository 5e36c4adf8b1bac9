/*
 * Dialog button handler whose click does nothing at all, not even an explicit dismiss; the header
 * passed in is only stored.
 */
package chat.attachment.listeners;

import android.content.DialogInterface;

import com.elnoren.mobile.chat.widget.ConversationGroupHeader;

public class GroupHeaderNoopListener implements DialogInterface.OnClickListener {
    public final ConversationGroupHeader header;

    public GroupHeaderNoopListener(ConversationGroupHeader header){
        this.header = header;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
