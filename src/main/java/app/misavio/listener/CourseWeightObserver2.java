/*
 * Reacts to the state of a CourseWeightActivity request: the loading view shows while loading and
 * hides on success or error. On success the server message is shown as a toast, and the activity
 * finishes only when the response status is true; a false status keeps the screen open.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.common.util.ToastUtils2;
import app.net.resource.Resource2;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.ui.CourseWeightActivity;

public class CourseWeightObserver2 implements Observer<Resource2<CourseBaseResponse>> {
    public final CourseWeightActivity activity;

    public CourseWeightObserver2(CourseWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseBaseResponse> resource) {
        // The resource is used without a null check, so whatever feeds this observer must emit
        // non-null values.
        if (resource.isLoading()) {
            CourseWeightActivity.getLoadingView(this.activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            // A null body shows no toast.
            if (resource.data != null && resource.data.isStatus()) {
                Object obj = resource.data;
                if (obj != null) {
                    ToastUtils2.show(this.activity, ((CourseBaseResponse) obj).getMsg());
                    // finish runs before the loading view is hidden below; the hide still happens
                    // on the finishing activity.
                    this.activity.finish();
                }
            } else if (resource.data != null) {
                ToastUtils2.show(this.activity, resource.data.getMsg());
            }
            CourseWeightActivity.getLoadingView(this.activity).setVisibility(View.GONE);
        } else if (resource.isError()) {
            CourseWeightActivity.getLoadingView(this.activity).setVisibility(View.GONE);
        }
    }
}
