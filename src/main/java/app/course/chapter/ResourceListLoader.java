/*
 * Gson TypeToken subclass that captures the List<Resource> generic type for deserialization,
 * keeping a reference to its owner listener.
 */
package app.course.chapter;

import java.util.List;

import com.elnoren.mobile.resource.Resource;
import com.google.gson.reflect.TypeToken;

public class ResourceListLoader extends TypeToken<List<Resource>> {
    public final MoveCourseDataListener owner;

    public ResourceListLoader(MoveCourseDataListener owner) {
        this.owner = owner;
    }
}
