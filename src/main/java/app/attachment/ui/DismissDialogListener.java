/*
 * Dialog button handler whose only effect is to dismiss the dialog that was clicked.
 */
package app.attachment.ui;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final SubjectAudioPlayer manager;

    public DismissDialogListener(SubjectAudioPlayer manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
