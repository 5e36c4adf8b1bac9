/*
 * Click handler that asks the adapter's action listener to toggle selection of the stored contact.
 */
package app.contacts.ui;

import android.view.View;

import core.util.ClickThrottle;

import com.elnoren.study.contacts.ContactPersonInfo;

public class ContactCheckClickListener implements View.OnClickListener {
    public final FriendListAdapter2 owner;
    public final ContactPersonInfo info;

    public ContactCheckClickListener(FriendListAdapter2 owner, ContactPersonInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Drops clicks that come within 500 ms of the last one recorded under the shared throttle
        // key.
        if (ClickThrottle.isClickTooFast(ClickThrottle.clickTagKey, 500L)) return;


        if (owner.actionListener != null) {
            // A cached friend status of 0 gives checked as true, and any other status gives false.
            boolean checked = owner.friendCache.getFriendStatus(info.getUid()) == 0;
            owner.actionListener.onPersonSelectToggled(info, checked);
        }
    }
}
