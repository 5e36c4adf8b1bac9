/*
 * Forwards a Resource2<Course> stream to a wrapped observer: loading states are ignored, and a
 * successful result is passed on as the Course it carries.
 */
package app.course.data;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.misavio.common.model.Course;

public final class CourseResultObserver implements Observer<Resource2<Course>> {
    public final Observer delegate;

    public CourseResultObserver(Observer delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onChanged(@Nullable Resource2<Course> resource) {
        if (resource.isLoading()) return;
        if (resource.isSuccess()) {
            delegate.onChanged(resource.data);
        } else if (resource.isError()) {

        }
    }
}
