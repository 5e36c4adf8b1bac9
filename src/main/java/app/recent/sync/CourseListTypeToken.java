/*
 * Captures List<Resource> as a runtime generic type for Gson; the callback field is only stored.
 */
package app.recent.sync;

import com.elnoren.mobile.resource.Resource;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CourseListTypeToken extends TypeToken<List<Resource>> {
    public final CourseListCallback callback;

    public CourseListTypeToken(CourseListCallback callback) {
        this.callback = callback;
    }
}
