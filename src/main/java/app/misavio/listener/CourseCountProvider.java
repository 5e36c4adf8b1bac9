/*
 * Supplies the course count to TeacherCourseAdapter by reading CourseActions.countCourses each
 * time it is asked.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TeacherCourseAdapter;

public class CourseCountProvider implements TeacherCourseAdapter.CountProvider {
    private final CourseActions courseActions;

    CourseCountProvider(CourseActions courseActions) {
        this.courseActions = courseActions;
    }

    @Override
    public int getCount() {
        return CourseActions.countCourses(courseActions);
    }
}
