/*
 * Forwards a course-selection callback to the ResourcePicker it was built with, handing over the
 * chosen course and its list of knowledge items so they can be attached.
 */
package app.jsbridge.handler;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;

import app.misavio.listener.CourseSelectHolder;

import java.util.ArrayList;

/**
 * 添加课程回调
 */
public class CourseKnowledgeListener implements CourseSelectHolder.CourseSelectCallback {
    public final ResourcePicker picker;

    public CourseKnowledgeListener(ResourcePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onKnowledgeSelected(Course course, ArrayList<Knowledge> chapterList) {
        ResourcePicker.attachKnowledge(picker, course, chapterList);
    }
}
