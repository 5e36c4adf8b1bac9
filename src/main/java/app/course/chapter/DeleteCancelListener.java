/*
 * Dialog button listener whose click dismisses the dialog and changes nothing else in the fragment
 * it holds.
 */
package app.course.chapter;

import android.content.DialogInterface;

/**
 * Cancel of the delete-material dialog: only closes it.
 */
public class DeleteCancelListener implements DialogInterface.OnClickListener {
    public final CourseResourceFragment fragment;

    public DeleteCancelListener(CourseResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
