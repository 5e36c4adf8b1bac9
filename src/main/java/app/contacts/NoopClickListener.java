/*
 * Dialog click listener whose onClick does nothing for any dialog or button; it only holds a
 * manager reference.
 */
package app.contacts;

import android.content.DialogInterface;

public class NoopClickListener implements DialogInterface.OnClickListener {

	public final ContactManager manager;

    public NoopClickListener(ContactManager pManager) {
        manager = pManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
