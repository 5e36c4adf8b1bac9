/*
 * Dialog button handler for the exit alert. Any click, whichever button fired it, runs the course
 * player's back-press handling, just as a hardware back press would.
 */
package app.course.player.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

public class ExitAlertDialogListener implements DialogInterface.OnClickListener {
    public final CoursePlayerActivity activity;

    public ExitAlertDialogListener(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onBackPressed();
    }
}
