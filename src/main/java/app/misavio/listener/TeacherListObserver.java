/*
 * Reacts to a teacher list change request. It hides the loading view, then reloads the list when
 * the response's status is true, or shows the response message as a toast otherwise.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.ui.CourseTeacherListActivity;

import app.common.util.ToastUtils2;

public class TeacherListObserver implements Observer<CourseBaseResponse> {

    public final CourseTeacherListActivity activity;

    public TeacherListObserver(CourseTeacherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable CourseBaseResponse response) {
        // Hiding the loading view comes first, so it is cleared on both outcomes.
        CourseTeacherListActivity.getLoadingView(activity).setVisibility(View.GONE);
        if (response.isStatus()) {
            CourseTeacherListActivity.refresh(activity);
        } else {
            ToastUtils2.showToast(activity, response.getMsg());
        }
    }
}
