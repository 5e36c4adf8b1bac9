/*
 * Builds the drafts folder's swipe menu: one delete button, which makes it index 0 for
 * ItemActionListener.
 */
package app.email.fragment;

import app.email.core.ui.refresh.menu.listener.EmailCallback;
import app.email.core.ui.refresh.menu.model.EmailItem;

import com.elnoren.email.fragment.EmailPullFragment;

/**
 * Swipe menu of the drafts folder: a draft can only be deleted.
 */
public class RefreshListener implements EmailCallback {
    public final EmailPullFragment fragment;

    public RefreshListener(EmailPullFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void createMenu(EmailItem item) {
        fragment.createDeleteItem(item);
    }
}
