/*
 * Click handler for a live-status dialog button whose whole effect is to dismiss that dialog.
 */
package app.course.chapter;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final CourseDetailFragment.LiveStatusLoaderCallbacks owner;

    public DismissDialogListener(CourseDetailFragment.LiveStatusLoaderCallbacks owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
