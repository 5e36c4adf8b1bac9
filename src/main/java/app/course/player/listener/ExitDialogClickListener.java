/*
 * Click handler for the exit dialog that hands the whole click to the course player's
 * onBackPressed; the dialog and which arguments play no part.
 */
package app.course.player.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

public class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final CoursePlayerActivity activity;

    public ExitDialogClickListener(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onBackPressed();
    }
}
