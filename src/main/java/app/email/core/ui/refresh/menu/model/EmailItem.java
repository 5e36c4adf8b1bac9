/*
 * Holds a row's menu buttons in a plain list, in the order they were added, plus an int type tag.
 * The context is kept for whoever builds the buttons.
 */
package app.email.core.ui.refresh.menu.model;

import android.content.Context;

import app.email.core.ui.refresh.swipe.menu.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The swipe menu of one list row: its items, in order, and the row's view type (so rows of
 * different types get different menus).
 */
public class EmailItem {
    public final Context context;
    public final List<SwipeMenuItem> menuItems = new ArrayList<>();
    /**
     * 0 until setType is called.
     */
    public int type;

    public EmailItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public void removeMenuItem(SwipeMenuItem item) {
        // SwipeMenuItem does not override equals, so only the same object is removed, and only its
        // first occurrence.
        menuItems.remove(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }

    public SwipeMenuItem getMenuItem(int index) {
        // An index outside 0 to size-1 throws IndexOutOfBoundsException.
        return menuItems.get(index);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
