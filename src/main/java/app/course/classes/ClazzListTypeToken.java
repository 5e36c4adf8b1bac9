/*
 * Gson type token that captures List<Clazz>, so parseClassList can turn a JSON array into a typed
 * list of classes.
 */
package app.course.classes;

import com.elnoren.misavio.common.model.Clazz;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ClazzListTypeToken extends TypeToken<List<Clazz>> {
    public final CourseRepository repository;

    public ClazzListTypeToken(CourseRepository repository) {
        super();
        this.repository = repository;
    }
}
