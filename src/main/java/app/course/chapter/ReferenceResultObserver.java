/*
 * Observer for a course reference request. While loading it shows the activity's progress view. On
 * success it shows a confirmation toast if the response status is true, or the server's message
 * otherwise, then hides the progress view. On error it only hides the progress view.
 */
package app.course.chapter;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.common.util.ToastUtils2;
import app.net.resource.Resource2;

import com.elnoren.misavio.aphone.ui.course.CoursePreparationListActivity;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;

public class ReferenceResultObserver implements Observer<Resource2<CourseBaseResponse>> {
    public final CoursePreparationListActivity activity;

    public ReferenceResultObserver(CoursePreparationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseBaseResponse> resource) {
        // States are checked in the order loading, success, error. A resource in none of these
        // states changes nothing.
        if (resource.isLoading()) {
            CoursePreparationListActivity.getProgressView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            // A null body shows no toast.
            if (resource.data != null && resource.data.isStatus()) {
                if (resource.data != null) {
                    // The toast says the reference succeeded and that the result can be viewed in
                    // the referencing course's materials module.
                    ToastUtils2.show(activity, "引用成功！\n可至引用课程的资料模块查看");
                }
            } else if (resource.data != null) {
                ToastUtils2.show(activity, resource.data.getMsg());
            }
            CoursePreparationListActivity.getProgressView(activity).setVisibility(View.GONE);
        } else if (resource.isError()) {
            CoursePreparationListActivity.getProgressView(activity).setVisibility(View.GONE);
        }
    }
}
