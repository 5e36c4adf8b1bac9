/*
 * Handles a confirm press in a dialog by deleting the selected missions of a
 * MissionSelectFragment; the button that was pressed is not checked.
 */
package app.misavio.listener;

import android.content.DialogInterface;

public class MissionDialogConfirmListener implements DialogInterface.OnClickListener {
    private final MissionSelectFragment owner;

    MissionDialogConfirmListener(MissionSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MissionSelectFragment.invokeDeleteSelected(owner);
    }
}
