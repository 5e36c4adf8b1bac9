/*
 * Dialog button handler that marks the captured conversation as read through its owning fragment
 * whenever the button it is attached to is pressed. The button index is ignored.
 */
package app.chat.group2;

import android.content.DialogInterface;

import com.elnoren.mobile.chat.ConversationInfo;

public class ConversationDeleteListener3 implements DialogInterface.OnClickListener
{
    public final ConversationFragment owner;
    public final ConversationInfo info;

    public ConversationDeleteListener3(ConversationFragment owner, ConversationInfo info)
    {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.onMarkAsRead(info);
    }
}
