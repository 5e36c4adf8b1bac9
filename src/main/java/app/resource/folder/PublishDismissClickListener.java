/*
 * Handles a dialog button by closing the stored dialog and then resetting the publish state of the
 * activity.
 */
package app.resource.folder;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;
import com.elnoren.mobile.resource.ui.PublishResourceActivity;

public class PublishDismissClickListener implements DialogInterface.OnClickListener {
    public final PublishResourceActivity activity;
    public final CustomDialog dialog;

    public PublishDismissClickListener(PublishResourceActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uses the dialog field captured at construction. The callback's dialog parameter shadows
        // that field here, so the explicit "this." is needed to reach it.
        this.dialog.dismiss();
        PublishResourceActivity.resetPublishState(activity);
    }
}
