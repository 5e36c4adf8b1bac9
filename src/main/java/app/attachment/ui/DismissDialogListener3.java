/*
 * Closes the dialog whose button was pressed, whichever button it was.
 */
package app.attachment.ui;

import android.content.DialogInterface;

public final class DismissDialogListener3 implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
