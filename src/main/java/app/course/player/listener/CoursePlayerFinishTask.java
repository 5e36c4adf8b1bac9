/*
 * Runnable that closes the course player screen when run, by calling finish on the activity kept
 * inside the given holder.
 */
package app.course.player.listener;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

public class CoursePlayerFinishTask implements Runnable {
    public final CoursePlayerActivity.ActivityHolder activity;

    public CoursePlayerFinishTask(CoursePlayerActivity.ActivityHolder activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.activity.finish();
    }
}
