/*
 * Response-body converter that reads the entire body as a string and turns it into a Course
 * through CourseRepository.parseCourse.
 */
package app.course.data;

import com.elnoren.misavio.common.model.Course;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;

public final class CourseParser extends TypeToken<Course> {
    @Override
    public Course parseBody(ResponseBody body) throws IOException {
        String bodyString = body.string();
        return CourseRepository.parseCourse(bodyString);
    }

}
