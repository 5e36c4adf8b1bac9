/*
 * Observes result updates and forwards every value, null included, to the course player's static
 * handleResult, which is the same path the load observer uses.
 */
package app.course.player.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.player.course.CoursePlayerActivity;
import com.fanzhou.loader.Result;

public class CoursePlayerResultObserver implements Observer<Result> {
    public final CoursePlayerActivity activity;

    public CoursePlayerResultObserver(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Result result) {
        CoursePlayerActivity.handleResult(activity, result);
    }
}
