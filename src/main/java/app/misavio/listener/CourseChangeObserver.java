/*
 * When the observed course arrives, it is applied to the class management screen and then the
 * forward helper runs with the screen's course and class ids.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.ui.ClassManageInfoActivity;

import app.chat.forward.ForwardHelper;

public class CourseChangeObserver implements Observer<Course> {
    public final ClassManageInfoActivity activity;

    public CourseChangeObserver(ClassManageInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Course course) {
        if (course != null) {
            ClassManageInfoActivity.applyCourse(activity, course);
            ForwardHelper.forward(activity, ClassManageInfoActivity.getCourseId(activity), ClassManageInfoActivity.getClassId(activity));
        }
        // This sits outside the null check, so a null course still ends the loading state.
        ClassManageInfoActivity.getLoadingView(activity).setVisibility(View.GONE);
    }
}
