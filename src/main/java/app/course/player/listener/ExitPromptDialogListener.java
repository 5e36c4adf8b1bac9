/*
 * Click handler for the exit prompt. Each click, from any button, is routed to the course player's
 * onBackPressed, so the activity decides how to leave.
 */
package app.course.player.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

public class ExitPromptDialogListener implements DialogInterface.OnClickListener {
    public final CoursePlayerActivity activity;

    public ExitPromptDialogListener(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onBackPressed();
    }
}
