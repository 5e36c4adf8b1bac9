/*
 * Dialog button handler that asks the conversation fragment to remove the conversation bound at
 * construction. The button identifier is ignored, so whichever button it is set on triggers
 * removal.
 */
package app.chat.group2;

import android.content.DialogInterface;

import com.elnoren.mobile.chat.ConversationInfo;

public class ConversationDeleteListener2 implements DialogInterface.OnClickListener {
    public final ConversationFragment owner;
    public final ConversationInfo info;

    public ConversationDeleteListener2(ConversationFragment owner, ConversationInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.onRemoveConversation(info);
    }
}
