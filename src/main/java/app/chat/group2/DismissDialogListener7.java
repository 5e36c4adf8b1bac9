/*
 * Closes the held custom dialog when any dialog button is pressed, whatever dialog interface and
 * button index the call reports.
 */
package app.chat.group2;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class DismissDialogListener7 implements DialogInterface.OnClickListener {
    public final ClazzManageFragment host;
    public final CustomDialog dialog;

    public DismissDialogListener7(ClazzManageFragment host, CustomDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.dismiss();
    }
}
