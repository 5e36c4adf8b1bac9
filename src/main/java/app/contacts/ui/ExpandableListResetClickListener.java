/*
 * Dialog button handler that resets the fragment's person list on any click, and does nothing
 * while that list is null.
 */
package app.contacts.ui;

import android.content.DialogInterface;

public class ExpandableListResetClickListener implements DialogInterface.OnClickListener {
    public final ContactSelectFragment fragment;

    public ExpandableListResetClickListener(ContactSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.personList != null) {
            fragment.personList.reset();
        }
    }
}
