/*
 * Button handler for InviteCodeValidateTask's message dialog; a click simply dismisses the dialog
 * that raised the event.
 */
package app.login.avatar;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnClickListener {
    public final InviteCodeValidateTask task;

    public DismissListener(InviteCodeValidateTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
