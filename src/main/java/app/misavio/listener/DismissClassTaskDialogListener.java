package app.misavio.listener;

import android.content.DialogInterface;

/**
 * Closes the task dialog and takes no other action.
 */
public class DismissClassTaskDialogListener implements DialogInterface.OnClickListener {
    public final PersonalMissionFragment panel;

    public DismissClassTaskDialogListener(PersonalMissionFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
