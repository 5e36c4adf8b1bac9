/*
 * Receives the course and knowledge path chosen in a course picker. It passes both unchanged to
 * HtmlEditorFragment.applyCourseChapters for the host fragment.
 */
package app.attachment.picker;

import app.misavio.listener.CourseSelectHolder;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;

import java.util.ArrayList;

public class CourseKnowledgeCallback implements CourseSelectHolder.CourseSelectCallback {
    public final HtmlEditorFragment host;

    public CourseKnowledgeCallback(HtmlEditorFragment htmlEditorFragment) {
        this.host = htmlEditorFragment;
    }

    @Override
    public void onKnowledgeSelected(Course course, ArrayList<Knowledge> path) {
        HtmlEditorFragment.applyCourseChapters(this.host, course, path);
    }
}
