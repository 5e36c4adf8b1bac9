/*
 * Wraps the library's SwipeMenu for one side of an item and passes every call straight to it, so
 * items added here are the ones the library lays out.
 */
package app.widget.swipe;

import com.yanzhenjie.recyclerview.SwipeMenuItem;

import java.util.List;

/**
 * One side's swipe menu of a list item (the list's SwipeMenu): the buttons shown on swiping.
 */
public class SwipeMenu {

    /**
     * The wrapped library menu; SwipeMenuCreator makes a new wrapper for every call, so nothing
     * should be kept in the wrapper.
     */
    public final com.yanzhenjie.recyclerview.SwipeMenu menu;

    public SwipeMenu(com.yanzhenjie.recyclerview.SwipeMenu menu) {
        this.menu = menu;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menu.addMenuItem(item);
    }

    public void removeMenuItem(SwipeMenuItem item) {
        menu.removeMenuItem(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menu.getMenuItems();
    }

    public boolean hasMenuItems() {
        return menu.hasMenuItems();
    }
}
