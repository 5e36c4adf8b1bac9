/*
 * Dialog button handler that only dismisses the CustomDialog it was built with. The button index
 * is ignored, so any button wired to this handler just closes that dialog.
 */
package app.chat.group2;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class DismissClickListener implements DialogInterface.OnClickListener {

    public final CourseDetailFragment owner;
    public final CustomDialog dialog;

    public DismissClickListener(CourseDetailFragment owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }
}
