/*
 * Drives drag-to-reorder and swipe-to-delete for a RecyclerView through ItemTouchHelper,
 * forwarding each move or swipe to a TouchActionListener as adapter positions. Movement directions
 * come from the list's layout manager: a grid drags in all four directions with no swipe, a linear
 * list drags along its axis and swipes across it. Long-press drag and swipe both start disabled
 * and are turned on by their setters; any other layout manager gets no movement.
 */
package app.chat.attach;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemTouchCallback extends ItemTouchHelper.Callback {
    public interface TouchActionListener {
        /**
         * 在该方法中实现Item的交换逻辑
         *
         * @param fromPosition 起始位置
         * @param toPosition   目标位置
         * @return true表示移动成功，ItemTouchHelper会将Item移动到目标位置，false表示不对Item进行移动
         */
        boolean onMove(int fromPosition, int toPosition);

        /**
         * 在该方法中实现删除逻辑
         *
         * @param position 删除项的位置
         */
        void onItemSwiped(int position);
    }


    /**
     * May be null; moves then report failure and swipes are ignored.
     */
    private TouchActionListener listener;

    /**
     * 是否允许长按拖动，默认不启用
     */
    private boolean longPressDragEnabled = false;

    /**
     * 是否允许滑动删除，默认不启用
     */
    private boolean swipeEnabled = false;

    public ItemTouchCallback(TouchActionListener listener) {
        this.listener = listener;
    }

    public void setListener(TouchActionListener listener) {
        this.listener = listener;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    /**
     * 设置item的拖动标志
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // GridLayoutManager is tested first because it extends LinearLayoutManager and would
        // otherwise fall into the linear branch.
        if (manager instanceof GridLayoutManager) {
            final int dragFlags = ItemTouchHelper.LEFT
                    | ItemTouchHelper.UP
                    | ItemTouchHelper.RIGHT
                    | ItemTouchHelper.DOWN;
            // Swipe flags are 0, so grid items cannot be swiped even when swiping is enabled.
            return makeMovementFlags(dragFlags, 0);
        } else if (manager instanceof LinearLayoutManager) {
            final int linearLayoutOrientation = ((LinearLayoutManager) manager).getOrientation();
            int dragFlags = 0;
            int swipeFlags = 0;
            // Example: a vertical list drags up and down and swipes left and right; a horizontal
            // list does the reverse.
            if (linearLayoutOrientation == LinearLayoutManager.HORIZONTAL) {
                swipeFlags = ItemTouchHelper.UP
                        | ItemTouchHelper.DOWN;
                dragFlags = ItemTouchHelper.LEFT
                        | ItemTouchHelper.RIGHT;
            } else if (linearLayoutOrientation == LinearLayoutManager.VERTICAL) {
                swipeFlags = ItemTouchHelper.LEFT
                        | ItemTouchHelper.RIGHT;
                dragFlags = ItemTouchHelper.UP
                        | ItemTouchHelper.DOWN;
            }
            // An orientation matching neither constant leaves both flags at 0.
            return makeMovementFlags(dragFlags, swipeFlags);
        }
        // Returning 0 lets ItemTouchHelper start neither a drag nor a swipe for this holder.
        return 0;
    }

    /**
     * 开启侧滑删除
     *
     * @return true表示开启，false表示不开启
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    /**
     * 开启拖动
     *
     * @return true表示开启长按拖动，falase表示不开启
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    /**
     * 当Item被拖动的时候回调
     *
     * @param recyclerView RecyclerView
     * @param srcHolder    拖动的Item
     * @param targetHolder 目标位置的Item
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        if (listener != null) {
            // The listener's answer tells ItemTouchHelper whether to treat the item as moved to
            // the target position.
            return listener.onMove(srcHolder.getAdapterPosition(), targetHolder.getAdapterPosition());
        }
        return false;
    }

    /**
     * 当Item被侧滑删除时回调
     *
     * @param viewHolder Item
     * @param direction  方向
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (listener != null) {
            // ItemTouchHelper only animates the view away; changing the data and notifying the
            // adapter is left to the listener.
            listener.onItemSwiped(viewHolder.getAdapterPosition());
        }
    }

    public void setLongPressDragEnabled(boolean longPressDragEnabled) {
        this.longPressDragEnabled = longPressDragEnabled;
    }
}
