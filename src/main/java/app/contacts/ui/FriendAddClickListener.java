/*
 * Throttled add-button handler that reports the stored contact to the adapter's action listener as
 * checked, always passing true. Clicks within 500 ms of the last throttled click are ignored.
 */
package app.contacts.ui;

import android.view.View;

import core.util.ClickThrottle;

import com.elnoren.study.contacts.ContactPersonInfo;

public class FriendAddClickListener implements View.OnClickListener {
    public final FriendListAdapter owner;
    public final ContactPersonInfo info;

    public FriendAddClickListener(FriendListAdapter owner, ContactPersonInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isClickTooFast(ClickThrottle.clickTagKey, 500L)) return;

        if (owner.actionListener != null) {
            owner.actionListener.onPersonChecked(info, true);
        }
    }
}
