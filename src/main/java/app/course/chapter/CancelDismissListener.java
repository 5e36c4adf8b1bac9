/*
 * Dialog button handler for the live-status callbacks whose click only dismisses the dialog it was
 * pressed in.
 */
package app.course.chapter;

import android.content.DialogInterface;

public class CancelDismissListener implements DialogInterface.OnClickListener {
    public final CourseDetailFragment.LiveStatusLoaderCallbacks owner;

    public CancelDismissListener(CourseDetailFragment.LiveStatusLoaderCallbacks owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
