/*
 * Periodic progress report for the course player. Each run commits a playing-type progress record
 * and, while the player manager is not paused, schedules the activity's report runnable again
 * after the configured interval.
 */
package app.course.player.listener;

import com.elnoren.mobile.player.course.CoursePlayerActivity;
import com.elnoren.mobile.player.course.model.CommiteProgressType;

public class CoursePlayerProgressTask implements Runnable {
    public final CoursePlayerActivity activity;

    public CoursePlayerProgressTask(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (CoursePlayerActivity.getPlayerManager(activity).isPaused() == false) {
            // The interval is configured in seconds and converted to milliseconds for postDelayed,
            // e.g. 30 becomes 30000.
            CoursePlayerActivity.getHandler(activity).postDelayed(CoursePlayerActivity.getReportRunnable(activity),
                    CoursePlayerActivity.getReportConfig(activity).getReportTimeInterval() * 1000);
        }
        CoursePlayerActivity.commitProgress(activity, CommiteProgressType.TYPE_PLAYING.ordinal(),
                0);
    }
}
