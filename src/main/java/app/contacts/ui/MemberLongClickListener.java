/*
 * Long-press handler for the ContactsPickerFragment list. A ContactPersonInfo item with status 2
 * and a non-empty phone is passed to the host's onPersonInfo.
 */
package app.contacts.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.elnoren.study.contacts.ContactPersonInfo;

public class MemberLongClickListener implements AdapterView.OnItemLongClickListener {
    public final ContactsPickerFragment host;

    public MemberLongClickListener(ContactsPickerFragment host) {
        this.host = host;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Items of any other type skip the status and phone checks entirely.
        if (item instanceof ContactPersonInfo) {
            ContactPersonInfo contact = (ContactPersonInfo) item;
            if (contact.getStatus() == 2) {
                String phone = contact.getPhone();
                if (!TextUtils.isEmpty(phone)) {
                    host.onPersonInfo(contact);
                }
            }
        }
        // Always returns true, consuming the long press whether or not onPersonInfo ran.
        return true;
    }
}
