/*
 * Long-press handler for GroupMemberAdapter3 that asks the adapter's listener to refresh. It does
 * this only in mode 1, and only when the adapter is in neither selectable mode nor delete mode.
 */
package app.group.listener2;

import android.view.View;

public class MessageLongClickListener implements View.OnLongClickListener {
    public final GroupMemberAdapter3 owner;

    public MessageLongClickListener(GroupMemberAdapter3 owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long press unconsumed, so other handling can still run.
        if (GroupMemberAdapter3.isSelectable(owner) || GroupMemberAdapter3.isDeleteMode(owner)) {
            return false;
        }

        if (GroupMemberAdapter3.getMode(owner) == 1) {
            if (GroupMemberAdapter3.getListener(owner) != null) {
                GroupMemberAdapter3.getListener(owner).onRefresh();
            }
            // True consumes the long press even when no listener is set.
            return true;
        }
        return false;
    }
}
