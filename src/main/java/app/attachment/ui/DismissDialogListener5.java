/*
 * Closes its dialog for every button, ignoring which one was pressed.
 */
package app.attachment.ui;

import android.content.DialogInterface;

public final class DismissDialogListener5 implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
