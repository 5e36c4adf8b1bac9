package app.ui.listener;

/**
 * Receives reorder and dismiss events from a list as adapter positions.
 */
public interface DragListener {

    /**
     * 交换数据
     */
    void onItemMoved(int fromPosition, int toPosition);

    /**
     * 侧滑时执行的操作
     */
    void onItemDismissed(int position);
}
