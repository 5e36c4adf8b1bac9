/*
 * Keeps the editor's resource list in step with dragged rows. Each move callback swaps the two
 * entries in the list returned by ResourceListEditorActivity.getResources, which
 * ChapterDragListener2 also reorders, and reports the move to the adapter so the row animates.
 */
package app.resource.ui;

import android.support.v7.widget.RecyclerView;

import com.elnoren.mobile.resource.ResourceListEditorActivity;

import java.util.Collections;

import app.widget.recycler.drag.ItemMoveListener;

public class ChapterMoveCallback implements ItemMoveListener {
    public final ResourceListEditorActivity activity;

    public ChapterMoveCallback(ResourceListEditorActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int sourcePosition = source.getAdapterPosition();
        int targetPosition = target.getAdapterPosition();
        // The data is swapped before the adapter is told, so the bound rows match the list.
        // Returning true accepts every move whatever the rows' topsign; regrouping happens only on
        // drop.
        Collections.swap(ResourceListEditorActivity.getResources(activity), sourcePosition, targetPosition);
        ResourceListEditorActivity.getAdapter(activity).notifyItemMoved(sourcePosition, targetPosition);
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder) {

    }
}
