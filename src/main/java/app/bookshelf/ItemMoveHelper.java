/*
 * Plugs into ItemTouchHelper: long-press drags are allowed only while enabled and only up and
 * down, and each step of a drag and each change of drag state is passed to the listener.
 */
package app.bookshelf;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Lets the rows of a list be dragged up and down (when drag is enabled) and reports each move
 * to its listener; no swipe.
 */
public class ItemMoveHelper extends ItemTouchHelper.Callback {

    public interface ItemMoveListener {
        boolean onMove(int fromPosition, int toPosition);

        void onSelectedChanged(int actionState);
    }

    private final ItemMoveListener listener;
    /**
     * False at start, so long presses do nothing until setDragEnabled(true).
     */
    private boolean dragEnabled;

    public ItemMoveHelper(ItemMoveListener listener) {
        this.listener = listener;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe flags are 0, matching isItemViewSwipeEnabled, so ItemTouchHelper never calls
        // onSwiped.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The listener's answer tells ItemTouchHelper whether the item moved; returning true after
        // moving the adapter's data, for example from position 2 to 3, lets the drag go on step by
        // step.
        return listener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Called after the base class has handled the state; actionState is
        // ItemTouchHelper.ACTION_STATE_DRAG when a drag starts and ACTION_STATE_IDLE when it is
        // released.
        listener.onSelectedChanged(actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
