/*
 * Dialog button listener that closes the dialog on any button press, ignoring which button was
 * pressed; it stores the handler passed in.
 */
package app.chat.attach;

import android.content.DialogInterface;

public class DismissDialogCloseListener implements DialogInterface.OnClickListener {
    private final AttachmentClickHandler owner;

    public DismissDialogCloseListener(AttachmentClickHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
