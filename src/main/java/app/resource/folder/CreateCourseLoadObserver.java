/*
 * Observer that drives the create-course progress view from a loading-state wrapper around a
 * Result. The view is shown while loading and hidden on success or error. Only the success branch
 * passes the loaded data on to the activity's handleResult, while an error just hides the progress
 * view with no further handling.
 */
package app.resource.folder;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;
import com.elnoren.mobile.resource.ui.CreateCourseActivity;
import com.fanzhou.loader.Result;

public class CreateCourseLoadObserver implements Observer<Resource2<Result>> {
    public final CreateCourseActivity activity;

    public CreateCourseLoadObserver(CreateCourseActivity act) {
        activity = act;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            CreateCourseActivity.getProgressView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            CreateCourseActivity.getProgressView(activity).setVisibility(View.GONE);
            // handleResult receives the wrapper's data only after the progress view is hidden.
            CreateCourseActivity.handleResult(activity, resource.data);
        } else if (resource.isError()) {
            CreateCourseActivity.getProgressView(activity).setVisibility(View.GONE);
        }
    }
}
