/*
 * Callback for a course and knowledge picker. It passes the picked course's id, or an empty string
 * when no course is given, and the picked knowledge items to the chapter fragment held by its
 * ImportChoiceListener, which imports their chapter ids.
 */
package app.course.chapter;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;

import java.util.ArrayList;

import app.misavio.listener.CourseSelectHolder;

public class CourseKnowledgeSelectListener implements CourseSelectHolder.CourseSelectCallback {

    private final ImportChoiceListener owner;

    public CourseKnowledgeSelectListener(ImportChoiceListener owner) {
        this.owner = owner;
    }

    @Override
    public void onKnowledgeSelected(Course course, ArrayList<Knowledge> knowledges) {
        CourseChapterFragment.invokeImportChapterIds(owner.fragment, course == null ? "" : course.id, knowledges);
    }
}
