/*
 * Records a drag move in the activity's position map, with the start position as key and the end
 * position as value.
 */
package app.note.detail;

import com.elnoren.mobile.note.ui.GroupListInNoteSortCoverActivity;

public class PositionSwapListener implements GroupSortAdapter.OnItemMoveListener {
    public final GroupListInNoteSortCoverActivity activity;

    public PositionSwapListener(GroupListInNoteSortCoverActivity groupListInNoteSortCoverActivity) {
        this.activity = groupListInNoteSortCoverActivity;
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        GroupListInNoteSortCoverActivity.getPositionMap(this.activity).put(fromPosition, toPosition);
    }
}
