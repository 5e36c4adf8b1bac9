/*
 * Observes a course request's Resource2 state and keeps the fragment's loading view in step:
 * visible while loading, and gone once the request succeeds or fails. On success with result 1, it
 * posts a CourseRefreshEvent on the default EventBus carrying the fragment's course id.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;

import org.greenrobot.eventbus.EventBus;

import app.common.util.ToastUtils2;
import app.course.event.CourseRefreshEvent;
import app.net.resource.Resource2;

public class CourseResponseObserver implements Observer<Resource2<CourseBaseResponse>> {

    public final ClassPptListFragment fragment;

    public CourseResponseObserver(ClassPptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseBaseResponse> resource) {
        if (resource.isLoading()) {
            ClassPptListFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {

            CourseBaseResponse response = resource.data;
            // Any other result with a non-null body shows its error message as a toast. A success
            // with null data posts nothing and only hides the loading view.
            if (response != null && response.getResult() == 1) {
                EventBus.getDefault().post(new CourseRefreshEvent(ClassPptListFragment.getCourseId(fragment)));
            } else if (resource.data != null) {
                ToastUtils2.show(fragment.getContext(), resource.data.getErrorMsg());
            }


            ClassPptListFragment.getLoadingView(fragment).setVisibility(View.GONE);
        } else if (resource.isError()) {
            ClassPptListFragment.getLoadingView(fragment).setVisibility(View.GONE);
        }
    }
}
