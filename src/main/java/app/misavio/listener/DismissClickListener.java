/*
 * Closes the dialog on any button press without touching the fragment it was built with.
 */
package app.misavio.listener;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public final MissionGroupFragment owner;

    public DismissClickListener(MissionGroupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
