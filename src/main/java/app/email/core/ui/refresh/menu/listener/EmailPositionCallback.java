/*
 * Implemented by the list's owner; emailIndex indexes the menu's items as getMenuItem does.
 */
package app.email.core.ui.refresh.menu.listener;

import app.email.core.ui.refresh.menu.model.EmailItem;

/**
 * A tap on an item of a row's swipe menu: the row's position, its menu and the item's index.
 */
public interface EmailPositionCallback {
    void onItemClick(int position, EmailItem emailItem, int emailIndex);
}
