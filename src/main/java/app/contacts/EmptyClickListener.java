/*
 * Dialog click listener whose onClick body is empty, so a click runs none of its own code.
 */
package app.contacts;

import android.content.DialogInterface;

public class EmptyClickListener implements DialogInterface.OnClickListener {

    public final ContactManager groupManager;

    public EmptyClickListener(ContactManager manager) {
        groupManager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
