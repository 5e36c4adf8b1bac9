/*
 * Dialog button listener that only dismisses the dialog that was clicked, whatever the value of
 * which.
 */
package app.chat.group2;

import android.content.DialogInterface;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {

    public final ActionCallback holder;

    public DismissDialogClickListener(ActionCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface relaxDialog, int which) {
        relaxDialog.dismiss();
    }
}
