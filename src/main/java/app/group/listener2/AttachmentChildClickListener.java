/*
 * Handles taps on child rows of the mission list's expandable list. Each child is read from the
 * fragment's adapter as an Attachment and passed back to the fragment to handle.
 */
package app.group.listener2;

import android.view.View;
import android.widget.ExpandableListView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.attachment.Attachment;

public class AttachmentChildClickListener implements ExpandableListView.OnChildClickListener {
    public final MissionListFragment fragment;

    public AttachmentChildClickListener(MissionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView,
                                View view,
                                int groupPosition,
                                int childPosition,
                                long id) {
        // A rapid repeat tap returns false, leaving the click unconsumed and doing no work.
        if (CommonUtils.isFastClick()) {
            return false;
        }
        // The cast requires every child in the adapter to be an Attachment; any other child type
        // throws ClassCastException.
        Attachment att = (Attachment) MissionListFragment.getAdapter(fragment)
                .getChild(groupPosition, childPosition);
        MissionListFragment.handleAttachment(fragment, att);
        return true;
    }
}
