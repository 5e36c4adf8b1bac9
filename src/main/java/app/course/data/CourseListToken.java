/*
 * Gson type token that captures List<Course>, so a JSON array can be read into a list of Course.
 */
package app.course.data;

import com.elnoren.misavio.common.model.Course;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class CourseListToken extends TypeToken<List<Course>> {
}
