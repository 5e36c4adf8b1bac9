/*
 * Callback for the student online helper. When the helper calls onOffline, the course player's
 * stopPlaying runs.
 */
package app.course.player.listener;

import app.melvoza.StudentOnLineHelper;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

public class CoursePlayerStopListener implements StudentOnLineHelper.Callback {
    public final CoursePlayerActivity activity;

    public CoursePlayerStopListener(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffline() {
        activity.stopPlaying();
    }
}
