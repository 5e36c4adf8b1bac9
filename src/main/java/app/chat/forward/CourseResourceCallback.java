/*
 * Receives the resource picked in the course chapter flow and hands it to
 * ForwardCourseActivity.forwardResource, together with the course captured at construction.
 */
package app.chat.forward;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.forward.ForwardCourseActivity;
import com.elnoren.mobile.resource.Resource;

import app.course.chapter.MoveCourseHelper;

public class CourseResourceCallback implements MoveCourseHelper.ResourceCallback {

    public final ForwardCourseActivity activity;
    public final Course course;

    public CourseResourceCallback(ForwardCourseActivity activity, Course course) {
        this.activity = activity;
        this.course = course;
    }

    @Override
    public void onSelected(Resource resource) {
        ForwardCourseActivity.forwardResource(activity, course, resource);
    }
}
