/*
 * Long-press handler for ClassMissionListFragment's expandable list: it turns the flat row index
 * into a packed expandable position and starts a new mission when a group row is pressed. Child
 * rows and other positions trigger no action.
 */
package app.misavio.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

public class ExpandableLongClickListener implements AdapterView.OnItemLongClickListener {
    public final ClassMissionListFragment host;

    public ExpandableLongClickListener(ClassMissionListFragment fragment) {
        host = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Group and child rows share one flat index, so the list's own conversion is needed; e.g.
        // with group 0 expanded showing 2 children, flat position 3 is group 1.
        long pos = ClassMissionListFragment.getListView(host).getRefreshableView()
                .getExpandableListPosition(position);
        int itemType = ExpandableListView.getPackedPositionType(pos);

        switch (itemType) {
            case ExpandableListView.PACKED_POSITION_TYPE_CHILD:// child item on select
                ExpandableListView.getPackedPositionGroup(pos);
                ExpandableListView.getPackedPositionChild(pos);
                break;

            case ExpandableListView.PACKED_POSITION_TYPE_GROUP: //group item on select
                int groupPosition = ExpandableListView.getPackedPositionGroup(pos);
                ClassMissionListFragment.startNewMission(host);
                break;

            default:
                break;
        }
        // Returning false leaves the long click unconsumed, so the view's other long-press
        // handling, such as a context menu, can still run.
        return false;
    }
}
