/*
 * Keeps the sort screen's grid data in step with drags. Each move reported by the GridView is
 * applied to the activity's adapter and recorded as the activity's from and to positions.
 * Drag-finished and press events are ignored.
 */
package app.note.detail;

import com.elnoren.mobile.note.ui.GridView;
import com.elnoren.mobile.note.ui.GroupListInNoteSortCoverActivity;

public class NoteSortGridListener implements GridView.OnItemDragListener {
    public final GroupListInNoteSortCoverActivity activity ;
    public NoteSortGridListener(GroupListInNoteSortCoverActivity activity){
        this.activity = activity;
    }
    @Override
    public void onDragFinished(int selectItem, int position) {

    }

    @Override
    public void onItemMoved(int oldPostion, int newPosition) {
        GroupListInNoteSortCoverActivity.getAdapter(activity).moveItem(oldPostion, newPosition);
        GroupListInNoteSortCoverActivity.setFromPosition(activity, oldPostion);
        GroupListInNoteSortCoverActivity.setToPosition(activity, newPosition);

    }
    @Override
    public void onItemPressed(int newPosition) {

    }
}
