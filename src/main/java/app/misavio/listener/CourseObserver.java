/*
 * Shows a loaded Course on TeacherCourseMangeActivity once its Resource2 reports success; loading
 * updates are ignored.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

import app.net.resource.Resource2;

public class CourseObserver implements Observer<Resource2<Course>> {
    public final TeacherCourseMangeActivity activity;

    public CourseObserver(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override // android.arch.lifecycle.Observer
    public void onChanged(@Nullable Resource2<Course> resource) {
        if (resource.isLoading()) {
            return;
        }
        if (resource.isSuccess()) {
            // resource.data is passed to showCourse without a null check.
            TeacherCourseMangeActivity.showCourse(this.activity, resource.data);
        } else if (resource.isError()) {
        }
    }
}
