/*
 * Callbacks for a dragged row passing over another row and for a row being picked up, each given
 * the view holders involved.
 */
package app.widget.recycler.drag;

import android.support.v7.widget.RecyclerView;

/**
 * Told by the drag helper when a dragged row passes over another one, and when a row is picked up.
 */
public interface ItemMoveListener {
    boolean onMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    void onSelectedChanged(RecyclerView.ViewHolder viewHolder);
}
