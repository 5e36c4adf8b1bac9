/*
 * Reorders the task list live during a drag. Each move swaps the source and target entries in the
 * fragment's task list, tells the adapter about the move and flags the ClassTaskManager as ready.
 */
package app.misavio.listener;

import android.support.v7.widget.RecyclerView;

import java.util.Collections;

import app.course.attach.ClassTaskManager;

public class TaskMoveCallback implements com.yanzhenjie.recyclerview.touch.OnItemMoveListener {
    public final TaskEditFragment owner;

    public TaskMoveCallback(TaskEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemMove(RecyclerView.ViewHolder srcHodler, RecyclerView.ViewHolder targetHolder) {
        int fromPosition = srcHodler.getAdapterPosition();
        int toPosition = targetHolder.getAdapterPosition();
        // Moves onto position 0 are refused. Returning true without swapping keeps the first entry
        // fixed while the move still counts as handled.
        if (toPosition == 0) return true;
        Collections.swap(TaskEditFragment.getAllTasks(owner), fromPosition, toPosition);
        TaskEditFragment.getAdapter(owner).notifyItemMoved(fromPosition, toPosition);
        ClassTaskManager.getInstance(owner.getContext()).setReady(true);
        return true;
    }

    /**
     * Swipe dismissal has no effect; the item stays in the list.
     */
    @Override
    public void onItemDismiss(RecyclerView.ViewHolder holder) {

    }
}
