/*
 * Dialog button handler that only dismisses the dialog it was clicked on, whatever button fired.
 */
package app.attachment.ui;

import android.content.DialogInterface;

public final class CloseDialogListener implements android.content.DialogInterface.OnClickListener {

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
