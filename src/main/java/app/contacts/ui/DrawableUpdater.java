/*
 * Runnable that sets or clears the right-side drawable of the owning AddGroupMemberFragment's
 * title text. It shows ic_up when expanded and nothing otherwise, and it touches a view, so it
 * belongs on the UI thread.
 */
package app.contacts.ui;

import com.elnoren.study.contacts.R;

public class DrawableUpdater implements Runnable {
    final AddGroupMemberFragment owner;
    final boolean expanded;

    public DrawableUpdater(AddGroupMemberFragment owner, boolean expanded) {
        this.owner = owner;
        this.expanded = expanded;
    }

    @Override
    public void run() {
        if (expanded) {
            owner.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_up, 0);
        } else {
            owner.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
