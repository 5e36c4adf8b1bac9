/*
 * Dismisses the clicked dialog, exactly as CloseDialogListener does.
 */
package app.attachment.ui;

import android.content.DialogInterface;

public final class DismissDialogListener2 implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
