/*
 * Handles a choice in a group dialog, with the action picked by the mode given at construction
 * rather than by which button was pressed. Mode 1 opens the person or note view for a followed
 * circle, or loads the circle detail otherwise. Any other mode clears a topped creator's top flag,
 * or else blocks the creator.
 */
package app.note.detail;

import android.content.DialogInterface;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.Group4Newest;

public class GroupDialogClickListener implements DialogInterface.OnClickListener {

    public final ShareGroupListFragment owner;
    public final int mode;
    public final DynamicDataInfo info;

    public GroupDialogClickListener(ShareGroupListFragment owner, int mode, DynamicDataInfo info) {
        this.owner = owner;
        this.mode = mode;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mode == 1) {
            Group4Newest circle = info.getCircle();
            // A missing circle counts as not followed, so it goes to the circle detail path.
            boolean group = circle != null && circle.getAttention() == 1;
            if (group) {
                ShareGroupListFragment.callOpenPersonOrNote(owner, info, false);
            } else {
                ShareGroupListFragment.callLoadCircleDetail(owner, info);
            }
            return;
        }
        // Topped state is looked up by the creator id in the owner's group manager.
        boolean blocked = ShareGroupListFragment.getNoteGroupManager(owner).isTopped(info.getCreateId());
        if (blocked) {
            owner.setTopAttention(info.getCreateId(), false);
            return;
        }
        ShareGroupListFragment.callBlockCreator(owner, info);
    }
}
