/*
 * Hands the course id to CourseNavigatorProxy, which does the opening; nothing else happens here.
 */
package app.study.mobile.bridge.service;

import android.content.Context;

import app.course.data.CourseNavigatorProxy;

/**
 * Service of the app: opens the class list of a course, where the teacher sees its students.
 */
public class StudentListController {

    public void openStudentList(Context context, String courseId) {
        CourseNavigatorProxy.getInstance().openCourseById(context, courseId);
    }
}
