/*
 * Exit confirmation click handler. The button index and the dialog are ignored, and the click is
 * turned into the course player's back-press handling.
 */
package app.course.player.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

public class ExitConfirmDialogListener implements DialogInterface.OnClickListener {
    public final CoursePlayerActivity activity;

    public ExitConfirmDialogListener(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onBackPressed();
    }
}
