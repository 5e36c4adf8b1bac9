/*
 * Tracks a drag in the task edit list and records the range of positions it touched. When a drag
 * starts it saves the start position. When the list returns to idle it marks the fragment busy and
 * initialized, refreshes the adapter and widens the stored group/child index pair to cover both
 * ends. Each state change that reaches the end then notifies EditTaskActivity.
 */
package app.misavio.listener;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.elnoren.mobile.misavio.ClassTaskItem;
import com.elnoren.mobile.misavio.ui.EditTaskActivity;

public class TaskDragListener implements com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener {
    public final TaskEditFragment owner;
    /**
     * The adapter position where the current drag began; it is read when the list returns to idle.
     */
    public int dragStartPosition;

    public TaskDragListener(TaskEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder from, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            dragStartPosition = from.getAdapterPosition();
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            int toPos = from.getAdapterPosition();
            // A drop at position 0, or back where the drag began, records nothing. These returns
            // also skip the activity notification at the end.
            if (toPos == 0) return;
            if (toPos == dragStartPosition) return;
            owner.busy = true;
            owner.initialized = true;
            // Removing and re-adding at the same index keeps the order as it is; its effect is
            // only the refresh that follows.
            ClassTaskItem moving = TaskEditFragment.getAllTasks(owner).remove(toPos);
            TaskEditFragment.getAllTasks(owner).add(toPos, moving);
            TaskEditFragment.getAdapter(owner).notifyDataSetChanged();
            // If no range is stored yet (-1 in either index), it is seeded with the start and end.
            // The min/max steps below then order it, so a drag from 4 to 1 ends as group 1 and
            // child 4.
            if (TaskEditFragment.getGroupIndex(owner) == -1 || TaskEditFragment.getChildIndex(owner) == -1) {
                TaskEditFragment.setGroupIndex(owner, dragStartPosition);
                TaskEditFragment.setChildIndex(owner, toPos);
            }
            // The range only widens. A stored range of 2..5 with a drag from 7 to 3 gives group
            // min(2,7,3)=2 and child max(5,7,3)=7.
            TaskEditFragment.setGroupIndex(owner, Math.min(TaskEditFragment.getGroupIndex(owner), dragStartPosition));
            TaskEditFragment.setGroupIndex(owner, Math.min(TaskEditFragment.getGroupIndex(owner), toPos));
            TaskEditFragment.setChildIndex(owner, Math.max(TaskEditFragment.getChildIndex(owner), dragStartPosition));
            TaskEditFragment.setChildIndex(owner, Math.max(TaskEditFragment.getChildIndex(owner), toPos));
        }
        ((EditTaskActivity) owner.getActivity()).onTasksChanged();
    }
}
