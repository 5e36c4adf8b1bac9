/*
 * Child-click handler for MissionListFragment's expandable list. It fetches the attachment at the
 * tapped group and child position from the fragment's adapter and opens it through the fragment.
 */
package app.group.listener2;

import android.view.View;
import android.widget.ExpandableListView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.attachment.Attachment;

public class ExpandableChildClickListener implements ExpandableListView.OnChildClickListener {

    public final MissionListFragment owner;

    public ExpandableChildClickListener(MissionListFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
        // Returning false for a too-quick repeat tap tells the list the click was not handled;
        // returning true after opening marks it consumed.
        if (CommonUtils.isFastClick()) {
            return false;
        }
        Attachment attachment = (Attachment) MissionListFragment.getAdapter(owner).getChild(groupPosition, childPosition);
        MissionListFragment.openAttachmentFor(owner, attachment);
        return true;
    }
}
