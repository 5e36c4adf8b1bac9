/*
 * Applies the state of a string-result request to the course management activity.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.common.util.ToastUtils2;
import app.net.resource.Resource2;

import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

public class TeacherCourseStateObserver implements Observer<Resource2<String>> {
    public final TeacherCourseMangeActivity activity;

    public TeacherCourseStateObserver(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> data) {
        if (data.isLoading()) {
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.GONE);
        } else if (data.isSuccess()){
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.GONE);
            TeacherCourseMangeActivity.handleData(activity, data.data);
        } else if (data.isError()) {
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.GONE);
            ToastUtils2.showError(activity, data.error.getMessage());
        }
    }
}
