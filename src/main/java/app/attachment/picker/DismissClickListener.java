/*
 * Dialog button handler that just dismisses the dialog that was clicked. It leaves the mission
 * fragment's state untouched.
 */
package app.attachment.picker;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public final MissionEditFragment fragment;

    public DismissClickListener(MissionEditFragment missionEditFragment) {
        this.fragment = missionEditFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
    }
}
