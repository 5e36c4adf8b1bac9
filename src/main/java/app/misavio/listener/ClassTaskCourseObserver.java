/*
 * Observes the course-loading resource for the class task screen. The progress view is shown while
 * loading and hidden on success or error, and the loaded course goes to the activity only on
 * success.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.ui.ClassTaskActivity;

import app.net.resource.Resource2;

public class ClassTaskCourseObserver implements Observer<Resource2<Course>> {

    public final ClassTaskActivity activity;

    public ClassTaskCourseObserver(ClassTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Course> courseResource) {
        // At most one branch runs for each emission, and a resource in none of the three states
        // leaves the progress view as it was.
        if (courseResource.isLoading()){
            ClassTaskActivity.getProgressView(activity).setVisibility(View.VISIBLE);
        }else if (courseResource.isSuccess()){
            ClassTaskActivity.getProgressView(activity).setVisibility(View.GONE);
            ClassTaskActivity.handleCourse(activity,courseResource.data);
        }else if (courseResource.isError()){
            ClassTaskActivity.getProgressView(activity).setVisibility(View.GONE);
        }
    }
}
