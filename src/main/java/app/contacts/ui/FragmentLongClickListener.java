/*
 * Long-press handler for ContactSelectFragment's list that passes a contact to onPersonInfo only
 * when its status is 2 and its phone is non-empty.
 */
package app.contacts.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.elnoren.study.contacts.ContactPersonInfo;

public class FragmentLongClickListener implements AdapterView.OnItemLongClickListener {
    public final ContactSelectFragment fragment;

    public FragmentLongClickListener(ContactSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Items that are not ContactPersonInfo fail this check and are ignored.
        if (item instanceof ContactPersonInfo) {
            ContactPersonInfo contact = (ContactPersonInfo) item;
            if (contact.getStatus() == 2) {
                String phone = contact.getPhone();
                if (!TextUtils.isEmpty(phone)) {
                    fragment.onPersonInfo(contact);
                }
            }
        }
        // Returns true in every case, so the long press counts as consumed even when nothing was
        // done.
        return true;
    }
}
