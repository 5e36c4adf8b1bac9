/*
 * Dialog button handler for the live-status callbacks that takes no action besides closing the
 * dialog.
 */
package app.course.chapter;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final CourseDetailFragment.LiveStatusLoaderCallbacks owner;

    public DialogDismissListener(CourseDetailFragment.LiveStatusLoaderCallbacks owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
