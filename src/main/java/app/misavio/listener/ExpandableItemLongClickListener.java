/*
 * Handles long presses on a course's expandable list. It converts the flat position into a group
 * or child position, and when that item's type is 2 and the owner's mode is 0, it starts selection
 * from that row.
 */
package app.misavio.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

public class ExpandableItemLongClickListener implements AdapterView.OnItemLongClickListener {

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The raw position i counts every visible row, headers included; getExpandableListPosition
        // packs it into a group and child position.
        long packedPosition = CourseActions.getListView(this.owner).getRefreshableView().getExpandableListPosition(i);
        int groupPosition;
        switch (ExpandableListView.getPackedPositionType(packedPosition)) {
            case ExpandableListView.PACKED_POSITION_TYPE_GROUP:
                groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
                if (CourseActions.getExpandableAdapter(this.owner).getGroup(groupPosition).getType() == 2
                        && CourseActions.getMode(this.owner) == 0) {
                    CourseActions.beginSelection(this.owner, i);
                }
                break;

            case ExpandableListView.PACKED_POSITION_TYPE_CHILD:
                groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
                int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);
                if (CourseActions.getExpandableAdapter(this.owner).getChild(groupPosition, childPosition).getType() == 2
                        && CourseActions.getMode(this.owner) == 0) {
                    // For a child row the position is also stored as pending before selection
                    // begins; group rows skip this step.
                    CourseActions.setPendingPosition(this.owner, i);
                    CourseActions.beginSelection(this.owner, i);
                }
                break;

            default:
                break;
        }
        // The press is always reported as not consumed, even when selection started.
        return false;
    }

    public ExpandableItemLongClickListener(CourseActions actions) {
        this.owner = actions;
    }

    public final CourseActions owner;
}
