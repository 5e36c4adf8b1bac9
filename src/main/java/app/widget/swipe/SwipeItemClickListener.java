package app.widget.swipe;

/**
 * Told which swipe-menu button of an item was tapped. toLibrary() gives the listener the list
 * widget takes.
 */
public interface SwipeItemClickListener {

    /**
     * The names are one step of the same callback; implement any one of them.
     */
    default void onItemClick(SwipeMenuBridge menuBridge, int position) {
        onMenuItemClick(menuBridge, position);
    }

    default void onMenuItemClick(SwipeMenuBridge menuBridge, int position) {
        onItemLongClick(menuBridge, position);
    }

    default void onItemLongClick(SwipeMenuBridge menuBridge, int position) {
    }

    static com.yanzhenjie.recyclerview.OnItemMenuClickListener toLibrary(final SwipeItemClickListener listener) {
        return new com.yanzhenjie.recyclerview.OnItemMenuClickListener() {
            @Override
            public void onItemClick(com.yanzhenjie.recyclerview.SwipeMenuBridge bridge, int position) {
                listener.onItemClick(new SwipeMenuBridge(bridge), position);
            }
        };
    }
}
