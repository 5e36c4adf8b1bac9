/*
 * Acts on the drafts folder's swipe menu, where position is the row and emailIndex the tapped
 * button.
 */
package app.email.fragment;

import app.email.core.ui.refresh.menu.listener.EmailPositionCallback;
import app.email.core.ui.refresh.menu.model.EmailItem;

import com.elnoren.email.fragment.EmailPullFragment;

/**
 * Taps on the drafts folder's swipe menu: its only button deletes the draft, after asking.
 */
public class ItemActionListener implements EmailPositionCallback {
    public final EmailPullFragment fragment;

    public ItemActionListener(EmailPullFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, EmailItem emailItem, int emailIndex) {
        // RefreshListener adds delete as the only button, so it is index 0; other indices are
        // ignored.
        if (emailIndex == 0) {
            EmailPullFragment.startPageTaskFor(fragment, position);
        }
    }
}
