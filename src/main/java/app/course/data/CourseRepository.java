/*
 * Builds and loads Course and Clazz models through static helpers: they copy courses, parse the
 * server's JSON, fetch data over the network and remember which class a user last chose for a
 * course. Each fetch method formats a query URL and requests it through ActiveCourseApi with a
 * matching converter. The result is delivered through a wrapping observer tied to the caller's
 * lifecycle. The chosen class is stored per account in shared preferences, keyed by course id, and
 * read back by getSavedClazzId and hasSavedClazz.
 */
package app.course.data;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Context;

import app.common.util.StringUtils3;
import app.floatwindow.ActiveCourseApi;
import app.net.resource.ClientBuilderFactory;
import core.util.SharedPrefs;
import ui.popup.GsonHelper;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.study.account.AccountManager;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class CourseRepository {
    public static final String SP_CLAZZ_COURSE_KEY = "sp_clazz_course";

    /**
     * Copies six descriptive fields only; clazzList and the other fields stay at Course defaults,
     * so the copy is detached from the source's class list.
     */
    public static Course copyBasicCourseInfo(Course course) {
        if (course == null) {
            return null;
        }
        Course newCourse = new Course();
        newCourse.id = course.id;
        newCourse.name = course.name;
        newCourse.bulletformat = course.bulletformat;
        newCourse.imageurl = course.imageurl;
        newCourse.teacherfactor = course.teacherfactor;
        newCourse.role = course.role;
        return newCourse;
    }

    public static Course createCourse(String courseId) {
        Course course = new Course();
        course.id = courseId;
        return course;
    }

    /**
     * Copies the same six fields plus clazzList, which is the same list object as the source's, so
     * adding or removing classes through either course affects both.
     */
    public static Course copyCourseWithClazz(Course course) {
        if (course == null) {
            return null;
        }
        Course newCourse = new Course();
        newCourse.id = course.id;
        newCourse.name = course.name;
        newCourse.bulletformat = course.bulletformat;
        newCourse.imageurl = course.imageurl;
        newCourse.teacherfactor = course.teacherfactor;
        newCourse.role = course.role;
        newCourse.clazzList = course.clazzList;
        return newCourse;
    }

    public static Course parseCourse(String json) {
        return parseCourseJson(json);
    }

    public static Clazz parseClazz(String json) {
        return parseClazzJson(json);
    }

    /**
     * context is cast to LifecycleOwner, so a Context that is not one throws ClassCastException; a
     * current account must also exist, as its puid goes into the query.
     */
    public static void fetchCourse(Context context, String courseId, Observer<Course> callback) {
        String url = String.format("https://course-api.example/gas/course?id=%s&userid=%s&fields=id,name,bbsid,imageurl,clazz.fields(id,name,chatid,bbsid,studentcount,invitecode).rankid(1)&view=json", courseId, AccountManager.getInstance().getCurrentAccount().getPuid());
        ClientBuilderFactory.createClientBuilder()
                .addConverter(new CoursePageParser())
                .baseUrl(ActiveCourseApi.BASE_URL)
                .create(ActiveCourseApi.class)
                .fetchCourse(url)
                .observe((LifecycleOwner) context, new CourseResultObserver(callback));
    }

    public static Course parseCourseJson(String json) {
        Course course = null;
        List clazzList;
        // Empty input short-circuits to null before any parsing.
        if (StringUtils3.isEmpty(json)) return null;
        try {
            // Only the first element of the data array is read; an absent or empty array leaves
            // course null.
            JSONArray dataArray = NBSJSONObjectInstrumentation.init(json).optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                JSONObject courseObj = (JSONObject) dataArray.get(0);
                course = new Course();
                // optString and optInt fill missing keys with empty strings and 0, so
                // {"data":[{"id":"12"}]} yields a Course with id "12", role 0 and empty names.
                course.id = courseObj.optString("id");
                course.role = courseObj.optInt("role");
                course.bbsid = courseObj.optString("bbsid");
                course.name = courseObj.optString("name");
                course.description = courseObj.optString("description");
                course.imageurl = courseObj.optString("imageurl");
                course.infocontent = courseObj.optString("infocontent");
                course.teacherfactor = courseObj.optString("teacherfactor");
                JSONObject clazzObj = courseObj.optJSONObject("clazz");
                if (clazzObj != null) {
                    // The nested clazz object's data value is taken as JSON text and deserialized
                    // into a class list with the ClazzListToken type; both branches parse the same
                    // string.
                    Gson gson = GsonHelper.getGson();
                    if (!(gson instanceof Gson)) {
                        clazzList = gson.fromJson(clazzObj.optString("data"), new ClazzListToken().getType());
                    } else {
                        clazzList = (List) NBSGsonInstrumentation.fromJson(gson, clazzObj.optString("data"), new ClazzListToken().getType());
                    }
                    // A null parse result becomes an empty list, so clazzList is non-null whenever
                    // the clazz object is present; without that object clazzList keeps its Course
                    // default.
                    if (clazzList == null) {
                        clazzList = new ArrayList();
                    }
                    course.clazzList = new ArrayList<>();
                    course.clazzList.addAll(clazzList);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON only logs the exception, and the method then returns null.
            e.printStackTrace();
        }
        return course;
    }

    public static Clazz parseClazzJson(String json) {
        Clazz clazz = null;
        if (StringUtils3.isEmpty(json)) return null;
        try {
            JSONArray dataArray = NBSJSONObjectInstrumentation.init(json).optJSONArray("data");
            List courseList;
            if (dataArray != null && dataArray.length() > 0) {
                JSONObject clazzObj = (JSONObject) dataArray.get(0);
                clazz = new Clazz();
                clazz.id = clazzObj.optString("id");
                clazz.chatid = clazzObj.optString("chatid");
                clazz.bbsid = clazzObj.optString("bbsid");
                clazz.name = clazzObj.optString("name");
                clazz.isfiled = clazzObj.optInt("isfiled");
                JSONObject courseObj = clazzObj.optJSONObject("course");
                if (courseObj != null) {
                    Gson gson = GsonHelper.getGson();
                    if (!(gson instanceof Gson)) {
                        courseList = gson.fromJson(courseObj.optString("data"), new CourseListToken().getType());
                    } else {
                        courseList = (List) NBSGsonInstrumentation.fromJson(gson, courseObj.optString("data"), new CourseListToken().getType());
                    }
                    // Only the first course of the nested list is kept; a null or empty list
                    // leaves clazz.course unset.
                    if (courseList != null && courseList.size() > 0) {
                        clazz.course = (Course) courseList.get(0);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return clazz;
    }

    /**
     * Unlike fetchCourse, the URL carries no user id, but context must still be a LifecycleOwner.
     */
    public static void fetchClazz(Context context, String clazzId, Observer<Clazz> observer) {
        String url = String.format("https://course-api.example/gas/clazz?id=%s&fields=id,bbsid,chatid,name,isfiled,course.fields(id,name,teacherfactor,imageurl,description)&view=json", clazzId);
        ClientBuilderFactory.createClientBuilder()
                .addConverter(new ClazzDetailParser())
                .baseUrl(ActiveCourseApi.BASE_URL)
                .create(ActiveCourseApi.class)
                .fetchClazzDetail(url)
                .observe((LifecycleOwner) context, new ClazzLoadObserver(observer));
    }

    /**
     * Requests role and teacherfactor with isteachcourse=true and parses through CourseParser
     * rather than CoursePageParser.
     */
    public static void fetchTeachingCourse(Context context, String courseId, Observer<Course> observer) {
        String url = String.format("https://course-api.example/gas/course?id=%s&userid=%s&fields=role,bbsid,teacherfactor,id,infocontent,name,imageurl&isteachcourse=true&view=json", courseId, AccountManager.getInstance().getCurrentAccount().getPuid());
        ClientBuilderFactory.createClientBuilder()
                .addConverter(new CourseParser())
                .baseUrl(ActiveCourseApi.BASE_URL)
                .create(ActiveCourseApi.class)
                .fetchCourse(url)
                .observe((LifecycleOwner) context, new CourseObserver(observer));
    }

    public static void saveClazzForCourse(Context context, Clazz clazz, Course course) {
        // Preferences live in a file named sp_clazz_course_ plus the current account's puid, with
        // one entry per course id, so each account keeps its own choices.
        String savedClazzId = SharedPrefs.get(context, "sp_clazz_course_" + AccountManager.getInstance().getCurrentAccount().getPuid(), course.id, "");
        // The write is skipped when the stored id already matches: stored "5" and clazz.id "5"
        // write nothing, while clazz.id "6" overwrites. course and clazz must be non-null, since
        // both are dereferenced.
        if (StringUtils3.equals(savedClazzId, clazz.id)) return;
        SharedPrefs.put(context, "sp_clazz_course_" + AccountManager.getInstance().getCurrentAccount().getPuid(), course.id, clazz.id);
    }

    public static boolean hasSavedClazz(Context context, String courseId) {
        if (StringUtils3.isBlank(courseId)) return false;
        // This only reads the stored entry and reports whether a class id is present. Blank ids
        // return false without touching preferences.
        return !StringUtils3.isEmpty(getSavedClazzId(context, courseId));
    }

    public static String getSavedClazzId(Context context, String courseId) {
        if (StringUtils3.isBlank(courseId)) return "";
        // Returns an empty string both for a blank course id and for a course with no saved class.
        return SharedPrefs.get(context, "sp_clazz_course_" + AccountManager.getInstance().getCurrentAccount().getPuid(), courseId, "");
    }
}
