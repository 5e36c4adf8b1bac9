/*
 * Long-press handler for the class mission list. The flat adapter position is converted to a
 * packed expandable-list position. Only a press on a group row starts a new mission; a press on a
 * child row does nothing.
 */
package app.misavio.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

public class ExpandableLongClickListener2 implements AdapterView.OnItemLongClickListener {
    private final ClassMissionListFragment host;

    public ExpandableLongClickListener2(ClassMissionListFragment classMissionFragment) {
        host = classMissionFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
        ExpandableListView listView = ClassMissionListFragment.getListView(host).getRefreshableView();
        // getExpandableListPosition packs the group, the child and the row type into one long. The
        // ExpandableListView static getters read each of them back out.
        long packedPosition = listView.getExpandableListPosition(position);
        switch (ExpandableListView.getPackedPositionType(packedPosition)) {
            case ExpandableListView.PACKED_POSITION_TYPE_CHILD:
                // 长按子项的时候不出弹窗
                int groupPos = ExpandableListView.getPackedPositionGroup(packedPosition);
                int childPos = ExpandableListView.getPackedPositionChild(packedPosition);
                break;
            case ExpandableListView.PACKED_POSITION_TYPE_GROUP:
                // 长按父项
                int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
                ClassMissionListFragment.startNewMission(host);
                break;
        }
        // Returning false reports the long press as not handled to the list, whichever branch ran.
        return false;
    }
}
