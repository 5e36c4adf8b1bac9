/*
 * Gson type token capturing List<Clazz> for typed list deserialization, constructed with a
 * CourseRepository2.
 */
package app.course.classes;

import com.elnoren.misavio.common.model.Clazz;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ClazzListTypeTokenAlt extends TypeToken<List<Clazz>> {
    public final CourseRepository2 repository;

    public ClazzListTypeTokenAlt(CourseRepository2 repository) {
        super();
        this.repository = repository;
    }
}
