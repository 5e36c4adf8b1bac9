/*
 * A listener for taps on swipe-menu buttons, plus toLibrary, which adapts it to the library's
 * OnItemMenuClickListener.
 */
package app.widget.swipe;

/**
 * Told which swipe-menu button of an item was tapped. toLibrary() gives the listener the list
 * widget takes.
 */
public interface SwipeItemClickListener {

    void onItemClick(SwipeMenuBridge menuBridge, int position);

    /**
     * Each tap wraps the library bridge in a new SwipeMenuBridge and passes the position
     * unchanged; a null listener fails only when a button is tapped.
     */
    static com.yanzhenjie.recyclerview.OnItemMenuClickListener toLibrary(final SwipeItemClickListener listener) {
        return new com.yanzhenjie.recyclerview.OnItemMenuClickListener() {
            @Override
            public void onItemClick(com.yanzhenjie.recyclerview.SwipeMenuBridge bridge, int position) {
                listener.onItemClick(new SwipeMenuBridge(bridge), position);
            }
        };
    }
}
