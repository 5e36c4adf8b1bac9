/*
 * Dialog button handler that dismisses the dialog whichever button was pressed, and does nothing
 * else.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import app.chat.attach.AttachmentClickHandler;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public final AttachmentClickHandler host;

    public CancelDialogListener(AttachmentClickHandler host){
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
