/*
 * A single callback with the row's holder and its new ItemTouchHelper action state.
 */
package app.widget.recycler.drag;

import android.support.v7.widget.RecyclerView;

/**
 * Told when a row starts being dragged (ItemTouchHelper.ACTION_STATE_DRAG) and when it is let go
 * (ACTION_STATE_IDLE).
 */
public interface ItemStateChangedListener {
    void onStateChanged(RecyclerView.ViewHolder holder, int newState);
}
