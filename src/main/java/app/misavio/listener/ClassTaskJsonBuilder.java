/*
 * Fills a JSONObject supplied by the caller, in place, with the task's chatid, id, bbsid and name
 * from the ClassTaskActivity. It also adds a "course" entry shaped as {"data":[{id, teacherfactor,
 * name, imageurl, isMirror}]} that holds exactly one course. Any exception thrown by put escapes
 * through run's throws clause to the code that runs this builder.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.ClassTaskActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import core.util.ThrowingRunnable;

public class ClassTaskJsonBuilder implements ThrowingRunnable {
    private final ClassTaskActivity activity;
    private final JSONObject json;

    ClassTaskJsonBuilder(ClassTaskActivity activity, JSONObject json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void run() throws Throwable {
        json.put("chatid", ClassTaskActivity.getTaskInfo(activity).chatid);
        json.put("id", ClassTaskActivity.getTaskInfo(activity).id);
        json.put("bbsid", ClassTaskActivity.getTaskInfo(activity).bbsid);
        json.put("name", ClassTaskActivity.getTaskInfo(activity).name);

        // The course is wrapped in a one-element array under "data", so readers get a list even
        // though there is only one course.
        JSONArray courseArr = new JSONArray();
        JSONObject courseObj = new JSONObject();
        courseObj.put("id", ClassTaskActivity.getCourseInfo(activity).id);
        courseObj.put("teacherfactor", ClassTaskActivity.getCourseInfo(activity).teacherfactor);
        courseObj.put("name", ClassTaskActivity.getCourseInfo(activity).name);
        courseObj.put("imageurl", ClassTaskActivity.getCourseInfo(activity).imageurl);
        courseObj.put("isMirror", ClassTaskActivity.getCourseInfo(activity).isMirror);
        courseArr.put(courseObj);
        JSONObject crouseJsonObj = new JSONObject();
        crouseJsonObj.put("data", courseArr);
        json.put("course", crouseJsonObj);
    }
}
