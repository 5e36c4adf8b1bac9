/*
 * Confirm-button handler that resubmits a title and content captured when the dialog was built. It
 * calls MissionEditFragment.callForwardSubmitForce with the force flag set to true.
 */
package app.attachment.picker;

import android.content.DialogInterface;

public class SaveConfirmListener implements DialogInterface.OnClickListener {
    public final String title;
    public final String content;
    public final MissionEditFragment fragment;

    public SaveConfirmListener(MissionEditFragment missionEditFragment, String title, String content) {
        this.fragment = missionEditFragment;
        this.title = title;
        this.content = content;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        MissionEditFragment.callForwardSubmitForce(this.fragment, this.title, this.content, true);
    }
}
