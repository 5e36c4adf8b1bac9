/*
 * Gson type token that captures the generic type List<CourseAuthority>, so a JSON array can be
 * parsed into a typed list of course authorities.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.CourseAuthority;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CourseAuthorityLoader2 extends TypeToken<List<CourseAuthority>> {
    public final CourseActions owner;

    public CourseAuthorityLoader2(CourseActions owner) {
        this.owner = owner;
    }
}
