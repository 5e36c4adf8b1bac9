/*
 * Dismisses the dialog on any button press and does nothing else.
 */
package app.attachment.ui;

import android.content.DialogInterface;

public final class DismissDialogListener4 implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
