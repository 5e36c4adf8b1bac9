/*
 * Gson type token for List<Clazz>: subclassing captures the generic argument, so getType yields
 * the full list type for deserializing a JSON array of classes.
 */
package app.misavio.listener;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ClazzListLoader extends TypeToken<List<Clazz>> {
    public final TeacherCourseMangeActivity activity;

    public ClazzListLoader(TeacherCourseMangeActivity activity){
        this.activity = activity;
    }
}
