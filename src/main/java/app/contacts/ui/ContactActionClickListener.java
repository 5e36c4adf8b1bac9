/*
 * Click handler that reports the stored contact to the adapter's action listener as a delete
 * request, and does nothing if no action listener is set.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;

public class ContactActionClickListener implements View.OnClickListener {
    public final FriendListAdapter2 owner;
    public final ContactPersonInfo info;

    public ContactActionClickListener(FriendListAdapter2 owner, ContactPersonInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (owner.actionListener != null) {
            owner.actionListener.onPersonDelete(info);
        }
    }
}
