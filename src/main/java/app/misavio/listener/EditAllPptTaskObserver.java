/*
 * Reflects the state of the edit-all-courseware-tasks request on the activity's loading view, and
 * passes a successful response to handleResponse.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.ui.EditAllPptTaskActivity;

/**
 * 编辑全部课件任务请求的状态监听
 */

public class EditAllPptTaskObserver implements Observer<Resource2<CourseBaseResponse>> {

    public final EditAllPptTaskActivity activity;

    public EditAllPptTaskObserver(EditAllPptTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseBaseResponse> resource) {
        if (resource.isLoading()) {
            EditAllPptTaskActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            // The response is handled first and the loading view hidden afterwards; an error only
            // hides the view, and any other state leaves the view as it was.
            EditAllPptTaskActivity.handleResponse(activity, resource);
            EditAllPptTaskActivity.getLoadingView(activity).setVisibility(View.GONE);
        } else if (resource.isError()) {
            EditAllPptTaskActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
