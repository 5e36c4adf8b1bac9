/*
 * Dialog button handler whose only action is to dismiss the dialog it was clicked in, whichever
 * button was pressed.
 */
package app.resource.ui;

import android.content.DialogInterface;

public class DismissDialogListener3 implements DialogInterface.OnClickListener {
    public final ResourceLogListener owner;

    public DismissDialogListener3(ResourceLogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
