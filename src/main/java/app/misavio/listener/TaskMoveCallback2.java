package app.misavio.listener;

import android.support.v7.widget.RecyclerView;

import java.util.Collections;

import b.P.a.a.c_2;

/**
 * Swaps groups live as an item is dragged over another.
 */
public class TaskMoveCallback2 implements c_2 {
    public final TaskGroupFragment fragment;

    public TaskMoveCallback2(TaskGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(RecyclerView.ViewHolder vh) {
    }

    @Override
    public boolean a(RecyclerView.ViewHolder vh, RecyclerView.ViewHolder vh2) {
        final int fromPos = vh.getAdapterPosition();
        int toPos = vh2.getAdapterPosition();
        // Data and adapter move together so positions stay matched.
        Collections.swap(TaskGroupFragment.getGroups(fragment), fromPos, toPos);
        TaskGroupFragment.getAdapter(fragment).notifyItemMoved(fromPos, toPos);
        // Returning true accepts each move.
        return true;
    }
}
