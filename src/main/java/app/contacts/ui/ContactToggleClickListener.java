/*
 * Throttled click handler that forwards the stored contact to the adapter's action listener as a
 * selection toggle.
 */
package app.contacts.ui;

import android.view.View;

import core.util.ClickThrottle;

import com.elnoren.study.contacts.ContactPersonInfo;

public class ContactToggleClickListener implements View.OnClickListener {
    public final FriendListAdapter2 owner;
    public final ContactPersonInfo info;

    public ContactToggleClickListener(FriendListAdapter2 owner, ContactPersonInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Ignores a click that arrives within 500 ms of the last one recorded under the shared
        // throttle key.
        if (ClickThrottle.isClickTooFast(ClickThrottle.clickTagKey, 500L)) return;

        if (owner.actionListener != null) {
            // checked is true only when the friend cache reports status 0 for this contact's uid.
            boolean checked = owner.friendCache.getFriendStatus(info.getUid()) == 0;
            owner.actionListener.onPersonSelectToggled(info, checked);
        }
    }
}
