/*
 * Mirrors the state of the PPT task edit request on the activity's loading view.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.ui.EditAllPptTaskActivity;

public class EditPptTaskStateObserver implements Observer<Resource2<CourseBaseResponse>> {
    public final EditAllPptTaskActivity activity;

    public EditPptTaskStateObserver(EditAllPptTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseBaseResponse> data) {
        // Loading shows the view. Success hands the whole resource to onResult and then hides the
        // view. Error only hides it, with no message. A state that matches none of the three
        // changes nothing.
        if (data.isLoading()) {
            EditAllPptTaskActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (data.isSuccess()) {
            EditAllPptTaskActivity.onResult(activity, data);
            EditAllPptTaskActivity.getLoadingView(activity).setVisibility(View.GONE);
        }else if (data.isError()) {
            EditAllPptTaskActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
