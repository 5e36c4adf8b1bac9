/*
 * Gson TypeToken subclass whose getType() yields the full generic type List<CourseAuthority>,
 * which a plain class literal cannot express.
 */
package app.course.classes;

import com.elnoren.mobile.misavio.CourseAuthority;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CourseAuthoritiesAltTypeToken extends TypeToken<List<CourseAuthority>> {
    public final CourseRepository parent;

    public CourseAuthoritiesAltTypeToken(CourseRepository parent) {
        this.parent = parent;
    }
}
