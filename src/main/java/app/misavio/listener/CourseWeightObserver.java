/*
 * Reflects a course-weight request in a CourseWeightActivity. Loading shows the activity's loading
 * view. On success with result 1, the response's CourseWeight is passed to setWeightData. Both
 * success and error hide the loading view, and a success with any other result changes nothing
 * else.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.mobile.misavio.model.CourseWeight;
import com.elnoren.mobile.misavio.model.CourseWeightResponse;
import com.elnoren.mobile.misavio.ui.CourseWeightActivity;

public class CourseWeightObserver implements Observer<Resource2<CourseWeightResponse>> {
    private final CourseWeightActivity activity;

    public CourseWeightObserver(CourseWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseWeightResponse> resource) {
        if (resource.isLoading()) {
            CourseWeightActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            // A result other than 1 leaves the current weight data unchanged.
            if (resource.data != null && resource.data.getResult() == 1) {
                if (resource.data != null) {
                    CourseWeight courseWeight = resource.data.getData();
                    CourseWeightActivity.setWeightData(activity, courseWeight);
                }
            }
            CourseWeightActivity.getLoadingView(activity).setVisibility(View.GONE);
        } else if (resource.isError()) {
            CourseWeightActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
