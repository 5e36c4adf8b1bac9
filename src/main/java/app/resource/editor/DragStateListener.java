/*
 * Marks the row being dragged with a background color and redraws the whole list when the drag
 * ends.
 */
package app.resource.editor;

import android.support.v7.widget.RecyclerView;

import app.widget.swipe.touch.ItemStateChangedListener;

/**
 * Highlights the row while it is dragged and redraws the rows when it is dropped.
 */
public class DragStateListener implements ItemStateChangedListener {
    public final SubjectEditorFragment fragment;

    public DragStateListener(SubjectEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ACTION_STATE_DRAG && viewHolder != null) {
            // Only the dragged row gets the fixed opaque color; a null holder is skipped.
            viewHolder.itemView.setBackgroundColor(0xFFF0F0F0);
        } else if (actionState == ACTION_STATE_IDLE) {
            // When the drag ends, every row is bound again from the list, so all rows show the
            // list's final order.
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
