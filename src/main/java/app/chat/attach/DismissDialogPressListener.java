/*
 * Dismisses the dialog when any of its buttons is pressed, without looking at the button id; it
 * holds the handler given to its constructor.
 */
package app.chat.attach;

import android.content.DialogInterface;

public class DismissDialogPressListener implements DialogInterface.OnClickListener {
    private final AttachmentClickHandler owner;

    public DismissDialogPressListener(AttachmentClickHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
