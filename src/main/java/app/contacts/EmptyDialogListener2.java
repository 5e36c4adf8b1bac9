/*
 * Dialog click listener with an empty onClick, so clicking runs none of its own code.
 */
package app.contacts;

import android.content.DialogInterface;

public class EmptyDialogListener2 implements DialogInterface.OnClickListener {

    public final ContactManager groupManager;

    public EmptyDialogListener2(ContactManager manager) {
        groupManager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
