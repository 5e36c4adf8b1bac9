/*
 * Confirm button handler for the conversation editor. On click it takes the fragment's selected
 * conversations and passes them to the fragment's delete routine.
 */
package app.chat.group2;

import android.content.DialogInterface;

public class ConfirmClickListener
    implements DialogInterface.OnClickListener {
    public final ConversationEditFragment owner;

    public ConfirmClickListener(ConversationEditFragment conversationeditfragment) {
        owner = conversationeditfragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        owner.deleteConversations(ConversationEditFragment.getSelectedConversations(owner));
    }
}
