/*
 * Tracks drag gestures on the task group list to record which index range was reordered. At drag
 * start it stores the adapter position. At idle, if the item ended elsewhere, it marks the
 * fragment changed, refreshes the adapter and widens the fragment's groupIndex to selectedIndex
 * range to cover both ends. On other state changes, and after a real move, it also notifies the
 * EditTaskActivity.
 */
package app.misavio.listener;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.elnoren.mobile.misavio.TaskGroup;
import com.elnoren.mobile.misavio.ui.EditTaskActivity;

import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener;

public class TaskSortCallback implements OnItemStateChangedListener {
    /**
     * Holds the position from the last drag start; it is read when the same item goes idle.
     */
    public int dragStart;
    public final TaskGroupFragment fragment;

    public TaskSortCallback(TaskGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder vh, int state) {
        if (state == ItemTouchHelper.ACTION_STATE_DRAG) {
            dragStart = vh.getAdapterPosition();
        } else if (state == ItemTouchHelper.ACTION_STATE_IDLE) {
            final int end = vh.getAdapterPosition();
            // An unmoved item leaves the range and changed flag alone, and this return also skips
            // the activity notification below.
            if (end == dragStart)
                return;
            fragment.changed = true;
            // Removing and re-inserting at the same index keeps the list order as it is.
            TaskGroup group = TaskGroupFragment.getGroups(fragment).remove(end);
            TaskGroupFragment.getGroups(fragment).add(end, group);
            TaskGroupFragment.getAdapter(fragment).notifyDataSetChanged();
            // Minus one in either index means no range yet, so the range starts from this drag's
            // two ends. Example: a first drag from 5 to 2 sets 5 and 2, and the lines below make
            // it 2 to 5; a later drag from 7 to 6 widens it to 2 to 7.
            if (TaskGroupFragment.getGroupIndex(fragment) == -1 || TaskGroupFragment.getSelectedIndex(fragment) == -1) {
                TaskGroupFragment.setGroupIndex(fragment, dragStart);
                TaskGroupFragment.setSelectedIndex(fragment, end);
            }
            // widen the changed range so it covers both ends of this drag
            TaskGroupFragment.setGroupIndex(fragment, Math.min(TaskGroupFragment.getGroupIndex(fragment), dragStart));
            TaskGroupFragment.setGroupIndex(fragment, Math.min(TaskGroupFragment.getGroupIndex(fragment), end));
            TaskGroupFragment.setSelectedIndex(fragment, Math.max(TaskGroupFragment.getSelectedIndex(fragment), dragStart));
            TaskGroupFragment.setSelectedIndex(fragment, Math.max(TaskGroupFragment.getSelectedIndex(fragment), end));
        }
        ((EditTaskActivity) fragment.getActivity()).onSortStateChanged();
    }
}
