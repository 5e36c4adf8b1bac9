/*
 * Gson TypeToken that captures List<ClassTask> as a runtime type for deserializing JSON arrays of
 * class tasks, holding a ClassTaskFragment reference.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ClassTask;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ClassTaskListLoader extends TypeToken<List<ClassTask>> {
    public final ClassTaskFragment owner;

    public ClassTaskListLoader(ClassTaskFragment owner) {this.owner = owner;}
}
