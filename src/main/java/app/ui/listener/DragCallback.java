/*
 * Configures ItemTouchHelper for a list that can only be reordered vertically. Swiping is turned
 * off because the swipe flags are 0. Long-press dragging is also turned off, so a drag has to be
 * started explicitly. While an item is dragged, its background is white so that it covers the rows
 * beneath it. clearView resets the background to transparent once the gesture ends. Each move is
 * reported to DragListener as a pair of adapter positions.
 */
package app.ui.listener;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class DragCallback extends ItemTouchHelper.Callback {
    public DragListener listener;

    public DragCallback(DragListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state, drag or swipe, gets the white background. The idle state is left for
        // clearView to reset.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setBackgroundColor(viewHolder.itemView.getResources().getColor(android.R.color.white));// 拖动中的item背景设为白色
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);// 遮盖掉的item背景去除掉
        super.clearView(recyclerView, viewHolder);
    }

    /**
     * 为RecyclerView设置关联事件，其中的参数：分别为：dragFlags：拖拽的方向，而swipeFlags：侧滑的方向。
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    /**
     * 不支持长按拖拽，拖拽需手动开始
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    // 通知监听者交换item的位置
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
        if(listener!=null){
            listener.onItemMoved(viewHolder.getAdapterPosition(),viewHolder1.getAdapterPosition());
        }
        // Returning true tells ItemTouchHelper that the move has been applied. The listener must
        // swap the data and notify the adapter, or the list will show the wrong order.
        return true;
    }
}
