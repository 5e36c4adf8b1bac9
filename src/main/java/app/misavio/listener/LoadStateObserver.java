/*
 * LiveData observer for a course request on the class task screen. While loading it shows the
 * activity's loading view. On success it hides that view and, when the response result is 1, posts
 * a LiveStateEvent with 0 on the default EventBus and toasts the message; otherwise it toasts the
 * error message. On error it only hides the loading view.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.ui.ClassTaskActivity;

import org.greenrobot.eventbus.EventBus;

import app.common.util.ToastUtils2;
import app.net.resource.Resource2;
import chat.info.event.LiveStateEvent;

public class LoadStateObserver implements Observer<Resource2<CourseBaseResponse>> {
    public final ClassTaskActivity activity;

    public LoadStateObserver(ClassTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseBaseResponse> response) {
        // response is dereferenced at once, so the LiveData must not deliver null.
        if (response.isLoading()) {
            ClassTaskActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (response.isSuccess()) {
            ClassTaskActivity.getLoadingView(activity).setVisibility(View.GONE);
            // A successful load can still carry a failed server result, so result is checked
            // separately; only 1 posts the event.
            if (response.data.getResult() == 1) {
                EventBus.getDefault().post(new LiveStateEvent(0));
                ToastUtils2.show(activity, response.data.getMsg());
            } else {
                ToastUtils2.show(activity, response.data.getErrorMsg());
            }
        } else if (response.isError()) {
            ClassTaskActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
