/*
 * Dialog click handler that, whatever button or dialog triggered it, invokes the course player's
 * onBackPressed, so the exit flow continues through the activity's normal back handling.
 */
package app.course.player.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

public class ExitCancelDialogListener implements DialogInterface.OnClickListener {
    public final CoursePlayerActivity activity;

    public ExitCancelDialogListener(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onBackPressed();
    }
}
