/*
 * Long-press handler for contact rows: it opens person info only for contacts whose status is 2
 * and who have a phone number.
 */
package app.contacts.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.elnoren.study.contacts.ContactPersonInfo;

public class PersonLongClickListener implements AdapterView.OnItemLongClickListener {

    public final ContactSelectFragment2 fragment;

    public PersonLongClickListener(ContactSelectFragment2 f) {
        fragment = f;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof ContactPersonInfo) {
            ContactPersonInfo info = (ContactPersonInfo) item;
            // Other statuses, empty phone numbers and items that are not persons do nothing.
            if (info.getStatus() == 2) {
                if (!TextUtils.isEmpty(info.getPhone())) {
                    fragment.onPersonInfo(info);
                }
            }
        }
        // Always returns true, which consumes the long press even when nothing was opened.
        return true;
    }
}
