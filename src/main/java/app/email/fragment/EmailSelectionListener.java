/*
 * Acts on a tapped swipe-menu button of the sent folder, where position is the row and emailIndex
 * the button.
 */
package app.email.fragment;

import app.email.core.ui.refresh.menu.listener.EmailPositionCallback;
import app.email.core.ui.refresh.menu.model.EmailItem;

import com.elnoren.email.fragment.EmailPullFragment;

/**
 * Taps on the sent folder's swipe menu: 0 picks a folder to move the mail to, 1 deletes it after
 * asking.
 */
public class EmailSelectionListener implements EmailPositionCallback {
    public final EmailPullFragment fragment;

    public EmailSelectionListener(EmailPullFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, EmailItem emailItem, int emailIndex) {
        // Indices other than 0 and 1 do nothing.
        if (emailIndex == 0) {
            fragment.chooseFolder(position);
        } else if (emailIndex == 1) {
            EmailPullFragment.startPageTaskFor(fragment, position);
        }
    }
}
