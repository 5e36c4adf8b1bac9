/*
 * Dialog button handler that dismisses the CustomDialog it was built with, whichever button is
 * pressed.
 */
package app.chat.group2;

import app.core.mobile.chat.group.ConversationListFragment;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class DialogDismissListener2 implements DialogInterface.OnClickListener {
    private final ConversationListFragment dialogOwner;
    private final CustomDialog dialog;

    public DialogDismissListener2(ConversationListFragment pickFragment, CustomDialog myDialogCreated) {
        this.dialogOwner = pickFragment;
        this.dialog = myDialogCreated;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the stored dialog, not the interface passed in, and ignores which button was
        // pressed.
        this.dialog.dismiss();
    }
}
