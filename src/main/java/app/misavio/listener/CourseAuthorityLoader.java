/*
 * Gson type token for a List of CourseAuthority. Subclassing TypeToken keeps that generic type
 * available at runtime, so Gson can deserialize such lists.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.CourseAuthority;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public class CourseAuthorityLoader extends TypeToken<List<CourseAuthority>> {
    public final TeacherCourseMangeActivity activity;

    public CourseAuthorityLoader(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }
}
