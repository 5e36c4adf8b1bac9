/*
 * Called by the list with a row's EmailItem for its buttons to be added.
 */
package app.email.core.ui.refresh.menu.listener;

import app.email.core.ui.refresh.menu.model.EmailItem;

/**
 * Fills the swipe menu of a row (its items) when the row is built.
 */
public interface EmailCallback {
    void createMenu(EmailItem item);
}
