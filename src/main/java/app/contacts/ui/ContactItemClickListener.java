/*
 * Click handler that passes the stored contact to the list adapter's action listener to open a
 * message to that person; nothing happens when no action listener is set.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;

public class ContactItemClickListener implements View.OnClickListener {
    public final ContactListAdapter owner;
    public final ContactPersonInfo info;

    public ContactItemClickListener(ContactListAdapter owner, ContactPersonInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (owner.actionListener != null) {
            owner.actionListener.onPersonMessage(info);
        }
    }
}
