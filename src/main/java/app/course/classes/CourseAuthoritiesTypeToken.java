/*
 * Gson TypeToken subclass that captures List<CourseAuthority>, so parseAuthorities can deserialize
 * the "data" array into a typed list.
 */
package app.course.classes;

import com.elnoren.mobile.misavio.CourseAuthority;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CourseAuthoritiesTypeToken extends TypeToken<List<CourseAuthority>> {
    public final CourseDetailRepository repository;

    public CourseAuthoritiesTypeToken(CourseDetailRepository repository) {
        this.repository = repository;
    }
}
