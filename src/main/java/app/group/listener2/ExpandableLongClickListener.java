/*
 * Turns a long press on the mission list into an action: a group row starts a new mission, and a
 * child row opens the editor for the pressed item.
 */
package app.group.listener2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

public class ExpandableLongClickListener implements AdapterView.OnItemLongClickListener {

    public final MissionListFragment fragment;

    public ExpandableLongClickListener(MissionListFragment missionListFragment) {
        this.fragment = missionListFragment;
    }

    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long j) {
        // The flat adapter position is converted to a packed expandable position, whose type
        // separates group rows (0) from child rows (1). Other types, such as a header or footer
        // row, match neither case and trigger nothing.
        long exPos = MissionListFragment.getListView(this.fragment).getRefreshableView().getExpandableListPosition(position);
        switch (ExpandableListView.getPackedPositionType(exPos)) {
            case 0:
                int groupPos = ExpandableListView.getPackedPositionGroup(exPos);
                MissionListFragment.openNewMissionFrom(this.fragment);
                break;
            case 1:
                groupPos = ExpandableListView.getPackedPositionGroup(exPos);
                int chiPos = ExpandableListView.getPackedPositionChild(exPos);
                // Child rows open the editor for the pressed child. Returning false lets the long
                // click propagate.
                MissionListFragment.openEditorAtItemFor(this.fragment, MissionListFragment.getListView(this.fragment).getRefreshableView().getItemAtPosition(position));
                break;
        }
        return false;
    }
}
