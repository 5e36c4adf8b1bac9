/*
 * Dialog click handler that closes the dialog and then calls PublishResHandler's static
 * triggerOpenGroup for the owner given at construction.
 */
package app.jsbridge.handler;

import android.content.DialogInterface;

public class ConfirmDismissListener implements DialogInterface.OnClickListener {
    public final PublishResHandler owner;

    public ConfirmDismissListener(PublishResHandler outer) {
        this.owner = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PublishResHandler.triggerOpenGroup(owner);
    }
}
