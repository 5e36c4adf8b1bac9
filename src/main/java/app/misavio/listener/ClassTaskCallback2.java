/*
 * Receives the course and knowledge points picked in a course selector and hands them to
 * ClassTaskActivity's updateCourse, together with the id of the activity's current class, read at
 * the moment of selection.
 */
package app.misavio.listener;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.misavio.ui.ClassTaskActivity;

import java.util.ArrayList;

public class ClassTaskCallback2 implements CourseSelectHolder.CourseSelectCallback {
    public final ClassTaskActivity activity;

    public ClassTaskCallback2(ClassTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKnowledgeSelected(Course course, ArrayList<Knowledge> knowledgeList) {
        ClassTaskActivity.updateCourse(this.activity, course, ClassTaskActivity.getClazz(this.activity).id, knowledgeList);
    }
}
