/*
 * On each change of the observed Course, stores the new value (possibly null) in the
 * ClazzSelectFragment, then has that fragment redraw its clazz list from it.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.misavio.common.model.Course;

public class CourseObserver3 implements Observer<Course> {
    public final ClazzSelectFragment presenter;

    public CourseObserver3(ClazzSelectFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(@Nullable Course course) {
        ClazzSelectFragment.setCourse(presenter, course);
        ClazzSelectFragment.showClazzList(presenter);
    }
}
