/*
 * Long-press handler for the mission list. It converts the flat adapter position into a packed
 * expandable position and sends group rows to the fragment's group handler. Child rows go to the
 * item handler only while the fragment's mode is 0.
 */
package app.group.listener2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

public class ExpandableItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final MissionListFragment fragment;

    public ExpandableItemLongClickListener(MissionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // getExpandableListPosition packs the row type, group index and child index into one long,
        // which the ExpandableListView static calls below unpack.
        long pos = MissionListFragment.getExpandableView(this.fragment).getRefreshableView().getExpandableListPosition(position);
        int itemType, groupPos, childPos;
        itemType = ExpandableListView.getPackedPositionType(pos);
        if (itemType == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
            groupPos = ExpandableListView.getPackedPositionGroup(pos);
            MissionListFragment.handleGroupLongClick(this.fragment);
            // Returning false after handling a group long press leaves the event unconsumed.
            return false;
        }
        // Positions that are neither group nor child rows return false without any handling.
        if (itemType != ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            return false;
        }
        groupPos = ExpandableListView.getPackedPositionGroup(pos);
        childPos = ExpandableListView.getPackedPositionChild(pos);
        // Any non-zero mode ignores child long presses and returns false.
        if (MissionListFragment.getMode(this.fragment) != 0) {
            return false;
        }
        Object item = MissionListFragment.getExpandableView(this.fragment)
                .getRefreshableView().getItemAtPosition(MissionListFragment.getExpandableView(this.fragment).getRefreshableView().getFirstVisiblePosition());
        MissionListFragment.handleLongClickedItem(this.fragment, item);
        // Returning true consumes the long press, so the list does not treat it as a click too.
        return true;
    }

}
