/*
 * Observer that keeps the create screen's toolbar right action and progress view in step with the
 * create request. While loading, the action is disabled and progress is shown. On success the
 * action stays disabled, progress is hidden and the result is shown. On error, progress is hidden
 * and the action is re-enabled so the user can submit again.
 */
package app.resource.folder;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;
import com.elnoren.mobile.resource.ui.CreateCourseActivity;
import com.fanzhou.loader.Result;

public class CreateCourseStateObserver implements Observer<Resource2<Result>> {
    public final CreateCourseActivity activity;

    public CreateCourseStateObserver(CreateCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            CreateCourseActivity.getToolbar(activity).getRightAction().setEnabled(false);
            CreateCourseActivity.getProgressView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            // Disabled here as well as while loading, so after a success only the error branch
            // could enable the right action again.
            CreateCourseActivity.getToolbar(activity).getRightAction().setEnabled(false);
            CreateCourseActivity.getProgressView(activity).setVisibility(View.GONE);
            CreateCourseActivity.showResult(activity, resource.data);
        } else if (resource.isError()) {
            CreateCourseActivity.getToolbar(activity).getRightAction().setEnabled(true);
            CreateCourseActivity.getProgressView(activity).setVisibility(View.GONE);
        }
    }
}
