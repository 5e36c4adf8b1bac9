package app.swipe.menu;

/**
 * Told which button of an item's swipe menu was tapped, and at which adapter position.
 */
public interface SwipeItemClickListener {

    void onItemChildClick(SwipeMenuBridge bridge, int adapterPosition);
}
