/*
 * Gson type token that captures List<Clazz> as a full generic type for deserialization and keeps a
 * ClassTaskActivity reference alongside it.
 */
package app.misavio.listener;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.misavio.ui.ClassTaskActivity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ClassListTypeToken extends TypeToken<List<Clazz>> {

    public final ClassTaskActivity activity;

    public ClassListTypeToken(ClassTaskActivity activity) {
        this.activity = activity;
    }
}
