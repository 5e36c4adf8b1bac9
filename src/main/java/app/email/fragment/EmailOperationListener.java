/*
 * Builds the sent folder's swipe menu for one row: move is added first and delete second, the
 * order EmailSelectionListener reads as indices 0 and 1.
 */
package app.email.fragment;

import app.email.core.ui.refresh.menu.listener.EmailCallback;
import app.email.core.ui.refresh.menu.model.EmailItem;

import com.elnoren.email.fragment.EmailPullFragment;

/**
 * Swipe menu of the sent folder: move and delete, no read mark.
 */
public class EmailOperationListener implements EmailCallback {
    public final EmailPullFragment fragment;

    public EmailOperationListener(EmailPullFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void createMenu(EmailItem item) {
        fragment.createMoveItem(item);
        fragment.createDeleteItem(item);
    }
}
