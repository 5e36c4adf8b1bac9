package app.misavio.listener;

import org.json.JSONArray;
import org.json.JSONObject;

import core.util.ThrowingRunnable;

/**
 * Fills the given JSON with class fields and a course block shaped as {"data":[course]}.
 */
public class CourseInfoJsonTask implements ThrowingRunnable {
    public final TeacherClazzListFragment owner;
    public final JSONObject json;

    public CourseInfoJsonTask(TeacherClazzListFragment owner, JSONObject json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run()
            throws Throwable {
        // Each put may throw, which is why run declares Throwable.
        this.json.put("chatid", TeacherClazzListFragment.getClazz(owner).chatid);
        this.json.put("id", TeacherClazzListFragment.getClazz(owner).id);
        this.json.put("bbsid", TeacherClazzListFragment.getClazz(owner).bbsid);
        this.json.put("name", TeacherClazzListFragment.getClazz(owner).name);
        JSONArray courseArray = new JSONArray();
        JSONObject infoObject = new JSONObject();
        infoObject.put("id", TeacherClazzListFragment.getCourse(owner).id);
        infoObject.put("teacherfactor", TeacherClazzListFragment.getCourse(owner).teacherfactor);
        infoObject.put("name", TeacherClazzListFragment.getCourse(owner).name);
        infoObject.put("imageurl", TeacherClazzListFragment.getCourse(owner).imageurl);
        infoObject.put("isMirror", TeacherClazzListFragment.getCourse(owner).isMirror);
        // The array always holds one course, the fragment's current course.
        courseArray.put(infoObject);
        JSONObject courseObject = new JSONObject();
        courseObject.put("data", courseArray);
        this.json.put("course", courseObject);
    }
}
