/*
 * Dialog button listener whose only action is to dismiss the dialog for any button; it keeps the
 * handler passed at construction.
 */
package app.chat.attach;

import android.content.DialogInterface;

public class DismissDialogTapListener implements DialogInterface.OnClickListener {
    private final AttachmentClickHandler owner;

    public DismissDialogTapListener(AttachmentClickHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
