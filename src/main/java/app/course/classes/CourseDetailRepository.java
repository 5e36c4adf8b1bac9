/*
 * Process-wide repository for a course's staff data. It loads the current user's authorities and
 * the teacher and assistant lists, and it sends a request to delete a teacher or assistant by id.
 * Each load method builds a client, plugs in a converter that calls back into this class's private
 * parse methods, and enqueues the call with a callback that posts into one of three
 * MediatorLiveData fields; the method then returns that field at once. Because the fields are
 * shared by all callers, the returned LiveData is empty or stale until the response arrives, and a
 * later request overwrites an earlier result.
 */
package app.course.classes;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;

import app.account.api.CourseApi;
import app.api.urls.ServerUrls;
import app.common.config.ApiUrls;
import app.common.util.StringUtils3;
import app.net.resource.ClientBuilderFactory;
import ui.popup.GsonHelper;

import com.elnoren.mobile.misavio.CourseAuthority;
import com.elnoren.mobile.misavio.CourseManageItem;
import com.elnoren.mobile.misavio.CourseTeacher;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class CourseDetailRepository {
    /**
     * Set lazily by getInstance.
     */
    public static CourseDetailRepository instance;

    /**
     * Receives the header-and-row list built by parseManageItems, posted by
     * CourseManageItemsCallback.
     */
    public MediatorLiveData<List<CourseManageItem>> courseManageItemsLiveData = new MediatorLiveData<>();
    /**
     * Receives the authorities posted by CourseAuthoritiesCallback.
     */
    public MediatorLiveData<List<CourseAuthority>> courseAuthoritiesLiveData = new MediatorLiveData<>();
    /**
     * Receives the result of the delete request made in loadBaseResponse.
     */
    public MediatorLiveData<CourseBaseResponse> courseBaseResponseLiveData = new MediatorLiveData<>();

    public static CourseDetailRepository getInstance() {
        // The first check skips locking once the instance exists; the second check inside the lock
        // keeps two threads that both saw null from each creating an instance.
        if (null == instance) {
            synchronized (CourseDetailRepository.class) {
                if (null == instance) {
                    instance = new CourseDetailRepository();
                }
            }
        }
        return instance;
    }

    public LiveData<List<CourseAuthority>> loadAuthorities(String fid) {
        // The URL is built from fid and the current account's puid; getCurrentAccount() is
        // dereferenced directly, so AccountManager must already hold a current account.
        String url = ApiUrls.assistantAuthUrl(fid, AccountManager.getInstance().getCurrentAccount().getPuid());
        // CourseAuthoritiesConverter parses the body and CourseAuthoritiesCallback delivers it;
        // the call is asynchronous, so the LiveData returned below is filled later.
        ClientBuilderFactory.createClientBuilder()
                .parser(new CourseAuthoritiesConverter(this))
                .baseUrl(ServerUrls.DEFAULT_URL)
                .create(CourseApi.class)
                .fetchAuthorities(url)
                .enqueue(new CourseAuthoritiesCallback(this));
        return courseAuthoritiesLiveData;
    }

    /**
     * Returns an empty list when the text is empty, has no "data" array, or throws a
     * JSONException. Example: {"data":[{...},{...}]} yields two CourseAuthority objects, while
     * {"result":0} yields an empty list.
     */
    private List<CourseAuthority> parseAuthorities(String result) {
        List<CourseAuthority> res = new ArrayList<>();
        if (StringUtils3.isEmpty(result)) return res;
        try {
            JSONObject jo = NBSJSONObjectInstrumentation.init(result);
            JSONArray ja = jo.optJSONArray("data");
            if (null != ja) {
                // The array is re-serialized to text and parsed with the generic type from
                // CourseAuthoritiesTypeToken, so Gson knows the element type; the unchecked cast
                // relies on that token.
                res = (List<CourseAuthority>) NBSGsonInstrumentation.fromJson(GsonHelper.getGson(), NBSJSONArrayInstrumentation.toString(ja), new CourseAuthoritiesTypeToken(this).getType());
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return res;
    }

    /**
     * Fetches the teacher and assistant lists for fid. CourseManageItemsConverter turns the body
     * into rows through parseManageItems, and CourseManageItemsCallback posts them.
     */
    public LiveData<List<CourseManageItem>> loadManageItems(String fid) {
        ClientBuilderFactory.createClientBuilder()
                .parser(new CourseManageItemsConverter(this))
                .baseUrl(ServerUrls.DEFAULT_URL)
                .create(CourseApi.class)
                .getTeacherItems(fid)
                .enqueue(new CourseManageItemsCallback(this));
        return courseManageItemsLiveData;
    }

    /**
     * Builds a flat list for a sectioned display: a teacher header, one row per teacher, then an
     * assistant header and one row per assistant. Nothing is added unless "result" equals 1, and
     * optInt gives 0 when the key is missing. Example: two teachers and no assistants give four
     * items: header 17922 with empty false, two rows of type 17925, and header 17923 with empty
     * true.
     */
    private List<CourseManageItem> parseManageItems(String result) {
        List<CourseManageItem> list = new ArrayList<>();
        if (StringUtils3.isEmpty(result)) return list;
        try {
            JSONObject jo = NBSJSONObjectInstrumentation.init(result);
            int returnResult = jo.optInt("result");
            if (returnResult == 1) {
                JSONObject jsonObject = jo.optJSONObject("data");
                JSONArray ja = jsonObject.optJSONArray("teamTeacherList");
                // header of the teacher section, followed by one row per teacher
                CourseManageItem header = new CourseManageItem();
                header.setType(17922);
                // empty is true only when the section's array has zero entries, so no rows follow
                // that header.
                header.setEmpty(ja.length() > 0 ? false : true);
                list.add(header);
                for (int i = 0; i < ja.length(); i++) {
                    // Each element is turned back into text and parsed into a CourseTeacher.
                    // Teacher and assistant rows share type 17925 and are told apart only by the
                    // header that precedes them.
                    CourseTeacher courseTeacherDetail =
                            NBSGsonInstrumentation.fromJson(GsonHelper.getGson(), ja.get(i).toString(), CourseTeacher.class);
                    CourseManageItem courseManageItemDetail = new CourseManageItem();
                    courseManageItemDetail.setType(17925);
                    courseManageItemDetail.setCourseTeacher(courseTeacherDetail);
                    list.add(courseManageItemDetail);
                }
                JSONArray ja2 = jsonObject.optJSONArray("teamAssistantList");
                // header of the assistant section, followed by one row per assistant
                header = new CourseManageItem();
                header.setType(17923);
                header.setEmpty(ja2.length() > 0 ? false : true);
                list.add(header);
                for (int i = 0; i < ja2.length(); i++) {
                    CourseTeacher courseTeacherDetail =
                            NBSGsonInstrumentation.fromJson(GsonHelper.getGson(), ja2.get(i).toString(), CourseTeacher.class);
                    CourseManageItem courseManageItemDetail = new CourseManageItem();
                    courseManageItemDetail.setType(17925);
                    courseManageItemDetail.setCourseTeacher(courseTeacherDetail);
                    list.add(courseManageItemDetail);
                }
            }
        } catch (JSONException e1) {
            // A JSONException from ja.get partway through keeps the rows already added, so a
            // partial list can be returned.
            e1.printStackTrace();
        }
        return list;
    }

    /**
     * Both arguments are passed on to deleteAssistantOrTeacherByTeacherId. The result lands in the shared
     * courseBaseResponseLiveData.
     */
    public LiveData<CourseBaseResponse> loadBaseResponse(String courseId, String teacherId) {
        // CourseBaseResponseConverter parses the response and CourseBaseResponseCallback posts it.
        ClientBuilderFactory.createClientBuilder()
                .parser(new CourseBaseResponseConverter(this))
                .baseUrl(ServerUrls.DEFAULT_URL)
                .create(CourseApi.class)
                .deleteAssistantOrTeacherByTeacherId(courseId, teacherId)
                .enqueue(new CourseBaseResponseCallback(this));
        return courseBaseResponseLiveData;
    }

    /**
     * Lets CourseAuthoritiesCallback post into this instance's field.
     */
    public static MediatorLiveData<List<CourseAuthority>> getCourseAuthoritiesLiveData(CourseDetailRepository repository) {
        return repository.courseAuthoritiesLiveData;
    }

    /**
     * Lets CourseBaseResponseCallback post into this instance's field.
     */
    public static MediatorLiveData<CourseBaseResponse> getBaseResponseLiveData(CourseDetailRepository repository) {
        return repository.courseBaseResponseLiveData;
    }

    /**
     * Gives CourseManageItemsConverter access to the private parseManageItems.
     */
    public static List<CourseManageItem> parseManageItemsOf(CourseDetailRepository repository, String result) {
        return repository.parseManageItems(result);
    }

    /**
     * Gives CourseAuthoritiesConverter access to the private parseAuthorities.
     */
    public static List<CourseAuthority> parseAuthoritiesOf(CourseDetailRepository repository, String result) {
        return repository.parseAuthorities(result);
    }
}
