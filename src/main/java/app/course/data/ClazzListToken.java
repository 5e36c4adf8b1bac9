/*
 * Gson type token that captures List<Clazz>, so a JSON array can be read into a list of Clazz.
 */
package app.course.data;

import com.elnoren.misavio.common.model.Clazz;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ClazzListToken extends TypeToken<List<Clazz>> {
}
