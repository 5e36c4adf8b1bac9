/*
 * Builds Clazz objects from class-detail JSON and fetches that JSON over Retrofit. loadClazz sends
 * the request with ClazzParser as the body converter, which calls parse and so parseClazz, and the
 * LiveData result passes through ClazzResultObserver, which hands only successful data to the
 * caller's observer. copyWithCourse makes a new Clazz that pairs a class with a given course.
 */
package app.course.data;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Context;

import app.common.util.StringUtils3;
import app.net.resource.ClientBuilderFactory;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.floatwindow.ActiveCourseApi;

@NBSInstrumented
public class ClazzHelper {

    /**
     * Entry point used by ClazzParser; it gives the same result as parseClazz.
     */
    public static Clazz parse(String json) {
        return parseClazz(json);
    }

    /**
     * 解析班级详情数据
     */
    public static Clazz parseClazz(String clazzDetail) {
        // Empty input gives null; any other input gives a non-null Clazz, even when the data array
        // is missing or empty, and in that case every field stays unset.
        if (StringUtils3.isEmpty(clazzDetail)) return null;
        Clazz clazz = null;
        try {
            clazz = new Clazz();
            Course course = new Course();

            // Only the first element of the top-level data array is read: for
            // {"data":[{"id":"7","name":"A",...}]} the result gets id 7 and name A, and any later
            // elements are ignored.
            JSONArray jsonArray = NBSJSONObjectInstrumentation.init(clazzDetail).optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject clazzJson = (JSONObject) jsonArray.get(0);
                String clazzId = clazzJson.optString("id");
                clazz.id = clazzId;
                clazz.chatid = clazzJson.optString("chatid");
                clazz.bbsid = clazzJson.optString("bbsid");
                String name = clazzJson.optString("name");
                clazz.name = name;

                JSONObject courseJson = clazzJson.optJSONObject("course");
                JSONArray courArr = courseJson.optJSONArray("data");
                // The nested course data array also contributes only its first element; when that
                // array is absent or empty, the Course assigned below keeps its default fields.
                if (courArr != null && courArr.length() > 0) {
                    JSONObject dataJson = (JSONObject) courArr.get(0);
                    String id = dataJson.optString("id");
                    String imageUrl = dataJson.optString("imageurl");
                    String courseName = dataJson.optString("name");
                    course.id = id;
                    course.imageurl = imageUrl;
                    course.name = courseName;
                }
                clazz.course = course;
            }
        } catch (JSONException e) {
            // A JSON error is only logged, so the caller gets whatever fields were set before the
            // failure.
            e.printStackTrace();
        }
        return clazz;
    }

    /**
     * API对象使用
     */
    public static void loadClazz(Context context, String clazzId, Observer<Clazz> observer) {
        // The context is cast to LifecycleOwner, so it must be one or a ClassCastException is
        // thrown; the fields list asks for the class attributes and the nested course id, name and
        // imageurl that parseClazz reads.
        ClientBuilderFactory
                .createClientBuilder()
                .addConverter(new ClazzParser())
                .baseUrl(ActiveCourseApi.BASE_URL)
                .create(ActiveCourseApi.class)
                .fetchClazz(clazzId,
                        "id,bbsid,classscore,isstart,chatid,name,state,isthirdaq,isfiled,information,discuss,course.fields(id,name,imageurl)",
                        "json")
                .observe((LifecycleOwner) context, new ClazzResultObserver(observer));
    }

    /**
     * Copies id, chatid and name from the class and id, isMirror, teacherfactor, name and imageurl
     * from the course into new objects; other fields such as bbsid stay unset, and a null argument
     * throws NullPointerException.
     */
    public static Clazz copyWithCourse(Clazz clazz, Course course) {
        Clazz copy = new Clazz();
        copy.id = clazz.id;
        copy.chatid = clazz.chatid;
        copy.name = clazz.name;

        Course courseCopy = new Course();
        courseCopy.id = course.id;
        courseCopy.isMirror = course.isMirror;
        courseCopy.teacherfactor = course.teacherfactor;
        courseCopy.name = course.name;
        courseCopy.imageurl = course.imageurl;

        copy.course = courseCopy;
        return copy;
    }

}
