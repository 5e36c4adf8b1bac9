/*
 * Dialog button listener that simply dismisses the dialog whose button was pressed, for any button
 * index.
 */
package app.misavio.listener;

import android.content.DialogInterface;

public class DismissDialogListener4 implements DialogInterface.OnClickListener {
    private final MissionGroupFragment owner;

    public DismissDialogListener4(MissionGroupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
