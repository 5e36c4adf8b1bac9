/*
 * Fills a JSON payload that the caller supplies for course creation. The given class's id, bbsid
 * and name go at the top level, and the activity's current class becomes the single element of a
 * "data" array under "course".
 */
package app.resource.folder;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.resource.ui.CreateCourseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import core.util.ThrowingRunnable;

public class CourseCreateTask implements ThrowingRunnable {

    public final CreateCourseActivity activity;
    public final JSONObject payload;
    public final Clazz clazz;

    public CourseCreateTask(CreateCourseActivity activity, JSONObject payload, Clazz clazz) {
        this.activity = activity;
        this.payload = payload;
        this.clazz = clazz;
    }

    /**
     * The payload is changed in place and nothing is returned; any JSON error propagates as a
     * Throwable. The result has the shape
     * {"id","bbsid","name","course":{"data":[{"id","name","imageurl","isMirror"}]}}. The nested
     * entry reads the activity's class, which is a separate reference from the constructor's
     * clazz.
     */
    @Override
    public void run() throws Throwable {
        payload.put("id", clazz.id);
        payload.put("bbsid", clazz.bbsid);
        payload.put("name", clazz.name);
        JSONArray dataArray = new JSONArray();
        JSONObject object = new JSONObject();
        object.put("id", CreateCourseActivity.getClazz(activity).id);
        object.put("name", CreateCourseActivity.getClazz(activity).name);
        object.put("imageurl", CreateCourseActivity.getClazz(activity).imageurl);
        object.put("isMirror", CreateCourseActivity.getClazz(activity).isMirror);
        dataArray.put(object);
        JSONObject course = new JSONObject();
        course.put("data", dataArray);
        payload.put("course", course);
    }
}
