/*
 * Converts an HTTP response body to a Course by reading the whole body as one string and passing
 * it to CourseRepository.parseCourse.
 */
package app.course.data;

import com.elnoren.misavio.common.model.Course;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;

public final class CoursePageParser extends TypeToken<Course> {
    @Override
    public Course parseBody(ResponseBody body) throws IOException {
        String bodyString = body.string();
        return CourseRepository.parseCourse(bodyString);
    }

}
