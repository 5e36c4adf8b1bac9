package app.chat.attach;

import android.content.DialogInterface;

/*Click listener dealing with the event of dialog's cancel button pressed.*/
public class CancelDialogListener implements DialogInterface.OnClickListener {

    public final AttachmentClickHandler handler;

    public CancelDialogListener(AttachmentClickHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
