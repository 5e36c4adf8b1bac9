package app.chat.group2;

import android.view.View;

/**
 * Long-click listener that returns false, so the long press is reported as not handled and the
 * view's normal touch handling goes on.
 */
public class ConversationLongClickListener2 implements View.OnLongClickListener {
    public final GroupMemberAdapter3 owner;

    public ConversationLongClickListener2(GroupMemberAdapter3 owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

}
