/*
 * Feeds the teacher course manage request into the activity. The loading view shows while loading
 * and hides on success or error, and course data is set only from a successful response.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.mobile.misavio.model.TeacherCourseManageResponse;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

/**
 * 教师课程管理监听
 */

public class TeacherCourseManageObserver implements Observer<Resource2<TeacherCourseManageResponse>> {

    public final TeacherCourseMangeActivity activity;

    public TeacherCourseManageObserver(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<TeacherCourseManageResponse> resource) {
        if (resource.isLoading()) {
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.GONE);
            // Data is applied only when the body exists and getResult returns 1; any other result
            // hides the spinner and leaves the screen as it was, with no message.
            if (resource.data != null && resource.data.getResult() == 1) {
                TeacherCourseMangeActivity.setCourseData(activity, resource.data);
            }
        } else if (resource.isError()) {
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
