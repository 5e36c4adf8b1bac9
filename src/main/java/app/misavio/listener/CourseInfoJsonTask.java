/*
 * Copies the fragment's current class and course into a caller-supplied JSON object. The class's
 * chatid, id, bbsid and name go at the top level. The course goes under "course" as an object
 * whose "data" array holds a single entry. Any JSON error propagates out of run, which the
 * throwing runnable interface permits.
 */
package app.misavio.listener;

import org.json.JSONArray;
import org.json.JSONObject;

import core.util.ThrowingRunnable;

public class CourseInfoJsonTask implements ThrowingRunnable {
    public final ClazzManageFragment owner;
    public final JSONObject json;

    public CourseInfoJsonTask(ClazzManageFragment owner, JSONObject json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run()
            throws Throwable {
        // JSONObject.put replaces a value already stored under the same key, so running this again
        // on the same object overwrites rather than duplicates.
        this.json.put("chatid", ClazzManageFragment.getClazz(owner).chatid);
        this.json.put("id", ClazzManageFragment.getClazz(owner).id);
        this.json.put("bbsid", ClazzManageFragment.getClazz(owner).bbsid);
        this.json.put("name", ClazzManageFragment.getClazz(owner).name);
        JSONArray courseArray = new JSONArray();
        JSONObject infoObject = new JSONObject();
        infoObject.put("id", ClazzManageFragment.getCourse(owner).id);
        infoObject.put("teacherfactor", ClazzManageFragment.getCourse(owner).teacherfactor);
        infoObject.put("name", ClazzManageFragment.getCourse(owner).name);
        infoObject.put("imageurl", ClazzManageFragment.getCourse(owner).imageurl);
        infoObject.put("isMirror", ClazzManageFragment.getCourse(owner).isMirror);
        // Resulting shape: "course" maps to {"data": [{id, teacherfactor, name, imageurl,
        // isMirror}]}.
        courseArray.put(infoObject);
        JSONObject courseObject = new JSONObject();
        courseObject.put("data", courseArray);
        this.json.put("course", courseObject);
    }
}
