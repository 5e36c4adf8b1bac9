/*
 * Singleton repository that loads one course with its classes and sends updateClassFiledResult
 * requests, posting each result into its own shared MediatorLiveData. Both load methods enqueue an
 * asynchronous call, with a converter that calls back into this class, and return the LiveData
 * before any value arrives. Later calls overwrite earlier results. parseCourseOf and
 * getBaseResponseLiveData expose the private parser and the field to classes outside this one.
 */
package app.course.classes;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;

import app.account.api.CourseApi;
import app.api.urls.ServerUrls;
import app.common.util.StringUtils3;
import app.net.resource.ClientBuilderFactory;
import ui.popup.GsonHelper;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class CourseRepository2 {
    /**
     * Set lazily by getInstance.
     */
    public static CourseRepository2 instance;
    /**
     * Receives the Course built by parseCourse for the most recent loadCourse.
     */
    public MediatorLiveData<Course> courseLiveData = new MediatorLiveData<>();
    public MediatorLiveData<CourseBaseResponse> baseResponseLiveData = new MediatorLiveData<>();

    public static CourseRepository2 getInstance() {
        // The second null check inside the lock keeps two racing threads from each creating an
        // instance.
        if (null == instance) {
            synchronized (CourseRepository2.class) {
                if (null == instance) {
                    instance = new CourseRepository2();
                }
            }
        }
        return instance;
    }

    /**
     * 加载课程对象
     */
    public LiveData<Course> loadCourse(String courseId) {
        // The complete query, with courseId and the current account's puid filled in, is passed to
        // getCourse. It asks for the course's own fields and, nested under clazz, each class's id,
        // name, chatid, bbsid, studentcount and invitecode.
        String url = String.format("https://api.courses.example/gas/course?id=%s&userid=%s&fields=id,role,name,bbsid,imageurl,chatid,teacherfactor,clazz.fields(id,name,chatid,bbsid,studentcount,invitecode).rankid(1)&view=json", courseId, AccountManager.getInstance().getCurrentAccount().getPuid());

        // CourseConverter parses the body and CourseLiveDataCallback delivers the result into
        // courseLiveData.
        ClientBuilderFactory.createClientBuilder()
                .parser(new CourseConverter(this))
                .baseUrl(ServerUrls.DEFAULT_URL)
                .create(CourseApi.class)
                .getCourse(url)
                .enqueue(new CourseLiveDataCallback(this));
        return courseLiveData;
    }

    /**
     * Returns null when the text is empty, when the "data" array is missing or empty, or when a
     * JSONException occurs; every call that can throw one runs before the Course is created. Only
     * the first element of "data" is read, and missing fields take the defaults of optString and
     * optInt.
     */
    private Course parseCourse(String result) {
        Course res = null;
        if (StringUtils3.isEmpty(result)) return res;
        try {
            JSONObject jo = NBSJSONObjectInstrumentation.init(result);
            JSONArray ja = jo.optJSONArray("data");
            if (null != ja && ja.length() > 0) {
                JSONObject js = (JSONObject) ja.get(0);
                res = new Course();
                res.id = js.optString("id");
                res.role = js.optInt("role");
                res.bbsid = js.optString("bbsid");
                res.name = js.optString("name");
                res.imageurl = js.optString("imageurl");
                res.teacherfactor = js.optString("teacherfactor");
                JSONObject clazzObj = js.optJSONObject("clazz");
                if (null != clazzObj) {
                    // The class list is read from clazz.data as text and parsed with
                    // ClazzListTypeTokenAlt's generic type. optString turns a nested array into
                    // its JSON text, so Gson receives an array string.
                    List<Clazz> clazzList = (List<Clazz>) NBSGsonInstrumentation.fromJson(GsonHelper.getGson(), clazzObj.optString("data"), new ClazzListTypeTokenAlt(this).getType());
                    // A null parse result becomes an empty list, so clazzList is non-null whenever
                    // a clazz object was present. Without a clazz object, clazzList is left as
                    // Course sets it.
                    if (clazzList == null) {
                        clazzList = new ArrayList<>();
                    }
                    // Copying into a fresh ArrayList gives the Course its own modifiable list,
                    // separate from the one Gson returned.
                    res.clazzList = new ArrayList<>();
                    res.clazzList.addAll(clazzList);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return res;
    }

    /**
     * Sends courseId, classId and isfiled to updateClassFiledResult. CourseBaseConverter parses
     * the response and CourseBaseCallback delivers it into baseResponseLiveData, which is returned
     * at once.
     */
    public LiveData<CourseBaseResponse> loadCourseBaseResponse(String courseId, String classId, String isfiled) {
        ClientBuilderFactory.createClientBuilder()
                .parser(new CourseBaseConverter(this))
                .baseUrl(ServerUrls.DEFAULT_URL)
                .create(CourseApi.class)
                .updateClassFiledResult(courseId, classId, isfiled)
                .enqueue(new CourseBaseCallback(this));
        return baseResponseLiveData;
    }

    /**
     * Static accessor that lets classes outside this one post into this instance's field.
     */
    public static MediatorLiveData<CourseBaseResponse> getBaseResponseLiveData(CourseRepository2 repository) {
        return repository.baseResponseLiveData;
    }

    /**
     * Gives outside converter classes access to the private parseCourse.
     */
    public static Course parseCourseOf(CourseRepository2 repository, String result) {
        return repository.parseCourse(result);
    }
}
