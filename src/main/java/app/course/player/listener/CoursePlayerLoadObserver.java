/*
 * Observes load results and hands each value, including a null one, to the course player's static
 * handleResult, so all result handling stays inside the activity.
 */
package app.course.player.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.player.course.CoursePlayerActivity;
import com.fanzhou.loader.Result;

public class CoursePlayerLoadObserver implements Observer<Result> {
    public final CoursePlayerActivity activity;

    public CoursePlayerLoadObserver(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Result result) {
        CoursePlayerActivity.handleResult(activity, result);
    }
}
