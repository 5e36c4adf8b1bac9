/*
 * Dialog button listener that dismisses its dialog whichever button fired it, keeping a reference
 * to the handler it was built with.
 */
package app.chat.attach;

import android.content.DialogInterface;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {
    private final AttachmentClickHandler owner;

    public DismissDialogClickListener(AttachmentClickHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
