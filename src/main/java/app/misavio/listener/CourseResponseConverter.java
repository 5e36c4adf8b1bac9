/*
 * Reads a response body as a string and lets TeacherCourseMangeActivity.parseCourse build the
 * Course, so the parsing rules live in that activity.
 */
package app.misavio.listener;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;

public class CourseResponseConverter extends TypeToken<Course> {
    public final TeacherCourseMangeActivity activity;

    public CourseResponseConverter(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Course parseBody(ResponseBody responseBody) throws IOException {
        // string() consumes the body, so it cannot be read again after this call.
        return TeacherCourseMangeActivity.parseCourse(this.activity, responseBody.string());
    }
}
