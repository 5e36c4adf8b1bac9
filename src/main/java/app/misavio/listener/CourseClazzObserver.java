/*
 * Observes course updates for the class list screen. It hides the loading view on every emission.
 * For a non-null course, it then stores the course and replaces the shown classes with the
 * course's classes.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.ui.CourseClazzListActivity;

public class CourseClazzObserver implements Observer<Course> {
    public final CourseClazzListActivity activity;

    public CourseClazzObserver(CourseClazzListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Course course) {
        CourseClazzListActivity.getLoadingView(activity).setVisibility(View.GONE);
        // A null course only hides the loading view and leaves the old data in place.
        if (course != null) {
            CourseClazzListActivity.setCourse(activity, course);
            if (CourseClazzListActivity.getCourse(activity).clazzList != null) {
                // The list is cleared and refilled in place rather than swapped, so anyone holding
                // that same list object sees the new contents; a course with a null clazzList
                // keeps the old rows.
                CourseClazzListActivity.getClazzList(activity).clear();
                CourseClazzListActivity.getClazzList(activity).addAll(CourseClazzListActivity.getCourse(activity).clazzList);
                CourseClazzListActivity.getAdapter(activity).notifyDataSetChanged();
            }
        }
    }
}
