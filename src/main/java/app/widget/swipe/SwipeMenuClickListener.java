/*
 * Like SwipeItemClickListener, but the listener sees the tapped button through the SwipeMenuHandle
 * interface; toLibrary adapts it to the library's OnItemMenuClickListener.
 */
package app.widget.swipe;

/**
 * Told which swipe-menu button of which item was tapped. toLibrary() gives the listener the list
 * widget takes.
 */
public interface SwipeMenuClickListener {

    void onMenuItemClick(SwipeMenuHandle closeable, int adapterPosition);

    /**
     * Each tap wraps the library bridge in a new SwipeMenuBridge, passed as the handle, with the
     * adapter position unchanged.
     */
    static com.yanzhenjie.recyclerview.OnItemMenuClickListener toLibrary(final SwipeMenuClickListener listener) {
        return new com.yanzhenjie.recyclerview.OnItemMenuClickListener() {
            @Override
            public void onItemClick(com.yanzhenjie.recyclerview.SwipeMenuBridge bridge, int position) {
                listener.onMenuItemClick(new SwipeMenuBridge(bridge), position);
            }
        };
    }
}
