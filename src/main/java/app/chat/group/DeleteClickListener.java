/*
 * Dialog button handler that passes a conversation id and type to GroupCreator's password-group
 * dialog.
 */
package app.chat.group;

import android.content.DialogInterface;

public class DeleteClickListener implements DialogInterface.OnClickListener {
    public final GroupCreator host;
    public final String conversationId;
    public final int type;

    public DeleteClickListener(GroupCreator host, String conversationId, int type) {
        this.host = host;
        this.conversationId = conversationId;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pressed button is ignored; any click on this listener opens the dialog with the
        // stored id and type.
        GroupCreator.openPasswordGroupDialog(host, conversationId, type);
    }
}
