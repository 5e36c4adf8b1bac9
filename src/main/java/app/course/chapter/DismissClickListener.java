/*
 * Dialog button handler whose only action is to dismiss the dialog that was clicked.
 */
package app.course.chapter;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public final CourseResourceFragment fragment;

    public DismissClickListener(CourseResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
