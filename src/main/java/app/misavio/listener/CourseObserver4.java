/*
 * Fills the select-class list once the course is delivered. It hides the loading view, stores the
 * course on the fragment and adds the course's classes to the adapter's data.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.misavio.common.model.Course;

public class CourseObserver4 implements Observer<Course> {
    private final SelectClassFragment owner;

    public CourseObserver4(SelectClassFragment selectClassFragment) {
        owner = selectClassFragment;
    }

    @Override
    public void onChanged(@Nullable Course course) {
        SelectClassFragment.getLoadingView(owner).setVisibility(View.GONE);
        SelectClassFragment.setCourse(owner, course);
        // The course is read back after it is stored, so it must be non-null here. Its classes are
        // appended to the existing list, not swapped in.
        SelectClassFragment.getAllClazz(owner).addAll(SelectClassFragment.getCourse(owner).clazzList);
        SelectClassFragment.getAdapter(owner).notifyDataSetChanged();
    }
}
