/*
 * Gson TypeToken that captures List<TaskGroup> as a runtime type for deserializing JSON arrays of
 * task groups, holding a ClassTaskFragment reference.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.TaskGroup;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TaskGroupListLoader extends TypeToken<List<TaskGroup>> {
    public final ClassTaskFragment owner;

    public TaskGroupListLoader(ClassTaskFragment owner) {this.owner = owner;}
}
