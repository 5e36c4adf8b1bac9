/*
 * Lets record rows be dragged up and down to reorder them through RecordAdapter.moveItem, with
 * swiping turned off. Long-press drag is also off, so a drag starts only when the ItemTouchHelper
 * is told to start one. The dragged row is raised while selected and lowered again in clearView
 * when released.
 */
package app.api.urls.record;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class RecordDragCallback extends ItemTouchHelper.Callback {

    public RecordAdapter adapter;

    public RecordDragCallback(RecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof RecordAdapter.ItemViewHolder) {
            ((RecordAdapter.ItemViewHolder) viewHolder).resetElevation();
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Refusing target position 0 keeps every record row below the divider.
        if (target.getAdapterPosition() == 0) {
            return false;
        }
        adapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Raises the row on any non-idle state; clearView undoes this when the gesture ends.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof RecordAdapter.ItemViewHolder) {
                ((RecordAdapter.ItemViewHolder) viewHolder).raiseElevation();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }
}
