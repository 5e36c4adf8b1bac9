package app.misavio.listener;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog.
 */
public class CloseDialogListener implements DialogInterface.OnClickListener {
    public final AttachmentManager host;

    public CloseDialogListener(AttachmentManager host){
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
