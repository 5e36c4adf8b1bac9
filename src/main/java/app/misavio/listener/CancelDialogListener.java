package app.misavio.listener;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog; the host is held but not used.
 */
public class CancelDialogListener implements DialogInterface.OnClickListener {
    public final AttachmentManager host;

    public CancelDialogListener(AttachmentManager host){
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
