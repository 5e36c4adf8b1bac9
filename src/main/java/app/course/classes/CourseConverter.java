/*
 * Body parser that reads the response as text and returns whatever Course
 * CourseRepository2.parseCourseOf builds from it.
 */
package app.course.classes;

import com.elnoren.misavio.common.model.Course;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;

public class CourseConverter extends TypeToken<Course> {
    public final CourseRepository2 repository;

    public CourseConverter(CourseRepository2 repository) {
        super();
        this.repository = repository;
    }

    @Override
    public Course parseBody(ResponseBody body) throws IOException {
        return CourseRepository2.parseCourseOf(repository, body.string());
    }
}
