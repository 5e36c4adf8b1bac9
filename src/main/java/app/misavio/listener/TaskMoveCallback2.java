/*
 * Drag-move handler for the task group list. Each move swaps the two entries in the fragment's
 * group list at the reported positions and tells the adapter about the move. Swipe dismissal does
 * nothing.
 */
package app.misavio.listener;

import android.support.v7.widget.RecyclerView;

import java.util.Collections;

import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

public class TaskMoveCallback2 implements OnItemMoveListener {
    public final TaskGroupFragment fragment;

    public TaskMoveCallback2(TaskGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder vh) {
    }

    @Override
    public boolean onItemMove(RecyclerView.ViewHolder vh, RecyclerView.ViewHolder vh2) {
        final int fromPos = vh.getAdapterPosition();
        int toPos = vh2.getAdapterPosition();
        // The list is changed before the adapter is notified so its data already matches the moved
        // row.
        Collections.swap(TaskGroupFragment.getGroups(fragment), fromPos, toPos);
        TaskGroupFragment.getAdapter(fragment).notifyItemMoved(fromPos, toPos);
        // Returning true tells the touch helper the move was accepted, so the drag keeps going.
        return true;
    }
}
