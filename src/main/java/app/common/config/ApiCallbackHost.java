/*
 * Wraps the course server's HTTP endpoints in blocking static calls that request an address, parse
 * the JSON answer and map it onto the app's models with the shared Gson instance. Almost every
 * call goes through getJson. getJson runs handleResponse first, so a verification demand goes to
 * the caller's listener or to the verify screen, and the call then reports the same empty result
 * as a failed request. firstData and getList turn the answer's "data" into one model or a typed
 * list. The signed-in account supplies the user ids for the addresses. Requests run on the calling
 * thread; only the verify screen is posted to the main thread.
 */
package app.common.config;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Discuss;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.misavio.common.model.Lesson;
import com.elnoren.misavio.common.model.LessonActive;
import com.elnoren.misavio.common.model.LessonStatus;
import com.elnoren.misavio.common.model.TeachClass;
import com.fanzhou.loader.Result;
import com.fanzhou.to.TDataListOld;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

import app.api.urls.ApiUrls;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.config.VerifyCodeLauncher;
import ui.popup.GsonHelper;

/**
 * The course api answers that the server stops with a verification demand (a non-empty "error"
 * with the unlock form and picture): such an answer goes to the request's listener, which opens
 * the verify code screen, or straight to that screen when no listener is given.
 */
public class ApiCallbackHost {

    /**
     * Whether the answer is a verification demand; it is then handed on (startForResult: the
     * verify screen answers with a result) and the caller drops the answer.
     */
    public static boolean handleResponse(final JSONObject json, final Context context, final boolean startForResult,
                                         AdapterListener listener) {
        // A missing or empty "error" marks an ordinary answer; e.g. {"result":1} returns false at
        // once and the caller goes on reading it.
        if (json == null || StringUtils3.isEmpty(json.optString("error"))) {
            return false;
        }
        // The listener is called directly on the requesting thread, so it must hand any UI work to
        // the main thread itself.
        if (listener != null) {
            listener.onResult(json, startForResult);
        } else if (context != null) {
            // Posted to the main looper because these calls usually run on a background thread;
            // the post returns before the screen opens.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    VerifyCodeLauncher.showVerifyCode(context, json, startForResult);
                }
            });
        }
        // True even when neither a listener nor a context is given, in which case the answer is
        // dropped with nothing shown.
        return true;
    }

    /**
     * Shorthand for opening the verify screen without waiting for a result.
     */
    public static boolean handleResponse(JSONObject json, Context context, AdapterListener listener) {
        return handleResponse(json, context, false, listener);
    }

    /**
     * Creates a resource folder on the server (runs on the calling thread). The result is enabled
     * when the server answers result 1; otherwise its label holds the error text. A verification
     * demand opens the verify code screen.
     */
    public static ToggleItem createFolderRequest(Context context, long pid, String shareType, String name) {
        ToggleItem item = new ToggleItem();
        // Starts disabled so that every early return reports failure.
        item.enabled = false;
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        String body = NetworkUtils2.request(ApiUrls.createResourceFolderUrl(uid, pid, shareType, name), false);
        if (body == null) {
            // A null body means the request itself failed; context must be non-null here and in
            // the other failure paths for the error text.
            item.label = context.getString(R.string.create_folder_failed);
            return item;
        }
        try {
            JSONObject json = new JSONObject(body);
            // With no listener the verify screen opens from context, and the label takes the
            // server's error text.
            if (handleResponse(json, context, null)) {
                item.label = json.optString("error");
                return item;
            }
            // Only result 1 counts as success; e.g. {"result":0,"errorMsg":"exists"} gives enabled
            // false and label "exists".
            item.enabled = json.optInt("result", 0) == 1;
            item.label = item.enabled ? json.optString("msg") : json.optString("errorMsg");
        } catch (JSONException e) {
            item.label = context.getString(R.string.create_folder_failed);
        }
        return item;
    }

    /**
     * The answer of the address as JSON (runs on the calling thread); null when the request fails,
     * the answer is no JSON or it is a verification demand (handed to the listener).
     */
    private static JSONObject getJson(Context context, String url, AdapterListener listener) {
        String body = NetworkUtils2.request(url, false);
        // Null and empty bodies are both treated as a failed request.
        if (StringUtils3.isEmpty(body)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(body);
            // A verification demand and a failure both come back as null, so callers cannot tell
            // them apart from the return value.
            return handleResponse(json, context, listener) ? null : json;
        } catch (JSONException e) {
            return null;
        }
    }

    /** The first item of the answer's "data" (an array or one object), as the given type. */
    private static <T> T firstData(JSONObject json, Class<T> type) {
        if (json == null) {
            return null;
        }
        Object data = json.opt("data");
        // For an array only element 0 is used, e.g. {"data":[{a},{b}]} maps {a}; an empty array
        // yields null.
        if (data instanceof JSONArray) {
            data = ((JSONArray) data).length() > 0 ? ((JSONArray) data).opt(0) : null;
        }
        // Covers a missing "data", a primitive value and an array whose first element is not an
        // object.
        if (!(data instanceof JSONObject)) {
            return null;
        }
        try {
            return GsonHelper.getGson().fromJson(data.toString(), type);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Read from the current account on every call, so each address carries whoever is signed in
     * when the request is made.
     */
    private static String puid() {
        return AccountManager.getInstance().getCurrentAccount().getPuid();
    }

    /**
     * The state of the course for the user: every field of the answer as text ("result" among
     * them); empty when the request fails.
     */
    public static Map<String, String> fetchCourseStatus(Context context, Course course, AdapterListener listener) {
        Map<String, String> status = new HashMap<>();
        // Also empty when verification is demanded, since getJson then returns null.
        JSONObject json = getJson(context, ApiUrls.courseStatusUrl(course.id, puid()), listener);
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns every value into text: {"result":1,"msg":"ok"} becomes result →
                // "1" and msg → "ok"; nested objects become their JSON text.
                status.put(key, json.optString(key));
            }
        }
        return status;
    }

    /**
     * The user's class in the course as the server writes it: a class id, "noClazz" or "look";
     * null when the request fails or verification is demanded.
     */
    public static String fetchRawCourseStatus(Context context, String clazzId, String courseId, AdapterListener listener) {
        String body = NetworkUtils2.request(ApiUrls.courseClassStateUrl(clazzId, courseId, puid()), false);
        // An empty body is not caught here and comes back as an empty string.
        if (body == null) {
            return null;
        }
        try {
            // Parsed only to detect a verification demand; any other JSON answer falls through and
            // its whole text is returned.
            if (handleResponse(new JSONObject(body), context, listener)) {
                return null;
            }
        } catch (JSONException e) {
            // plain text: the state itself
        }
        // Trimmed so a trailing newline does not spoil comparisons with "noClazz" or "look".
        return body.trim();
    }

    /**
     * Takes up the state of each chapter of the class's course for the user (open, task, time or
     * close, its start time and task point counts) into the course's chapter list (runs on the
     * calling thread); chapters the answer leaves out keep theirs.
     */
    public static void updateChapterStatus(Context context, Clazz clazz, AdapterListener listener) {
        Course course = clazz.course;
        // Without a loaded chapter list there is nothing to update, so no request is made.
        if (course == null || course.chapterList == null) {
            return;
        }
        JSONObject json = getJson(context, ApiUrls.knowledgeStatusUrl(course.id, clazz.id, puid()), listener);
        JSONArray data = json == null ? null : json.optJSONArray("data");
        if (data == null) {
            return;
        }
        // A parse error here is not caught and propagates to the caller.
        ArrayList<Knowledge> states = GsonHelper.getGson().fromJson(data.toString(), new TypeToken<ArrayList<Knowledge>>() {
        }.getType());
        // When the answer holds duplicate ids, the last one wins.
        Map<String, Knowledge> byId = new HashMap<>();
        for (Knowledge state : states) {
            byId.put(state.id, state);
        }
        // Updates the course's own Knowledge objects in place, so every holder of this course sees
        // the new states; only the four state fields are copied.
        for (Knowledge chapter : course.chapterList) {
            Knowledge state = byId.get(chapter.id);
            if (state != null) {
                chapter.status = state.status;
                chapter.begintime = state.begintime;
                chapter.jobcount = state.jobcount;
                chapter.jobfinishcount = state.jobfinishcount;
            }
        }
    }

    /**
     * Whether the chapter's task points are all done by the user in the class, so the chapter
     * after it may be opened; false when the chapter can't be loaded.
     */
    public static boolean checkChapter(Context context, String chapterId, AdapterListener listener, Course course, Clazz clazz) {
        JSONObject json = getJson(context, ApiUrls.knowledgeJobUrl(chapterId, course == null ? null : course.id,
                clazz == null ? null : clazz.id, puid()), listener);
        Knowledge knowledge = firstData(json, Knowledge.class);
        // A chapter with no task points passes (0 >= 0); e.g. jobcount 3 and jobfinishcount 2
        // gives false.
        return knowledge != null && knowledge.jobfinishcount >= knowledge.jobcount;
    }

    /**
     * The discussions of the class (of the chapter selectedId when it is not empty), only the elite
     * ones when asked; empty when the request fails.
     */
    public static ArrayList<Discuss> loadDiscussList(Context context, String clazzId, String selectedId, Course course,
                                                     boolean elite, AdapterListener listener) {
        // An empty chapter id is turned into null so the address builder never receives an empty
        // string.
        String knowledgeId = StringUtils3.isEmpty(selectedId) ? null : selectedId;
        JSONObject json = getJson(context, ApiUrls.discussListUrl(clazzId, knowledgeId, course == null ? null : course.id,
                puid(), elite), listener);
        JSONArray data = json == null ? null : json.optJSONArray("data");
        ArrayList<Discuss> discusses = null;
        if (data != null) {
            try {
                discusses = GsonHelper.getGson().fromJson(data.toString(), new TypeToken<ArrayList<Discuss>>() {
                }.getType());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // A failure, a verification demand and an unparsable list all yield a new empty list,
        // never null.
        return discusses == null ? new ArrayList<Discuss>() : discusses;
    }

    /**
     * The class afresh (with its course): status 1 and the Clazz as data, else status 0 and the
     * server's message. classState, when it names a class, is the class to load.
     */
    public static Result fetchClassStatus(Context context, Clazz clazz, String classState, AdapterListener listener) {
        Result result = new Result();
        // Stays 0 unless a class together with its course is loaded.
        result.setStatus(0);
        String clazzId = clazz.id;
        // classState is the text fetchRawCourseStatus returns. "noClazz", "look" and empty keep
        // clazz.id; anything else is taken as a class id, e.g. "1023" loads class 1023.
        if (!StringUtils3.isEmpty(classState) && !"noClazz".equals(classState) && !"look".equals(classState)) {
            clazzId = classState;
        }
        JSONObject json = getJson(context, app.common.config.ApiUrls.clazzInfoUrl(clazzId), listener);
        Clazz loaded = firstData(json, Clazz.class);
        // A class that comes without its course counts as a failure.
        if (loaded != null && loaded.course != null) {
            result.setRawData(json.toString());
            result.setData(loaded);
            result.setStatus(1);
        } else if (json != null) {
            // errorMsg is preferred and msg is used when it is absent; with a null json (failure
            // or verification) the message stays unset.
            result.setMessage(json.optString("errorMsg", json.optString("msg")));
        }
        return result;
    }

    /** The course with its classes, as the user sees it; null when it can't be loaded. */
    public static Course loadCourse(Context context, String courseId, AdapterListener listener) {
        JSONObject json = getJson(context, app.common.config.ApiUrls.courseInfoUrl(courseId, puid()), listener);
        // Null when the request fails, verification is demanded or "data" holds no object.
        return firstData(json, Course.class);
    }

    /** As loadCourse by id; result gets status 1 and the course, or status 0 and the message. */
    public static Course loadCourse(Context context, Course course, AdapterListener listener, Result result) {
        JSONObject json = getJson(context, app.common.config.ApiUrls.courseInfoUrl(course.id, puid()), listener);
        Course loaded = firstData(json, Course.class);
        if (result != null) {
            // The status depends only on whether a course was mapped.
            result.setStatus(loaded != null ? 1 : 0);
            result.setData(loaded);
            if (json != null) {
                // The raw answer is kept even on failure so the caller can inspect it.
                result.setRawData(json.toString());
                if (loaded == null) {
                    result.setMessage(json.optString("errorMsg", json.optString("msg")));
                }
            }
        }
        return loaded;
    }

    /** A chapter (knowledge point) of the course; null when it can't be loaded. */
    public static Knowledge fetchKnowledge(Context context, String knowledgeId, LoadCallback listener, Course course) {
        // A LoadCallback is an AdapterListener, so it receives a verification demand like any
        // other listener.
        JSONObject json = getJson(context, ApiUrls.knowledgeUrl(knowledgeId, course == null ? null : course.id), listener);
        return firstData(json, Knowledge.class);
    }

    /**
     * The class (with its course) that the group belongs to; null when there is none. result,
     * when given, gets the status and the server's message.
     */
    public static Clazz loadClazz(Context context, String groupId, AdapterListener listener, Result result) {
        JSONObject json = getJson(context, ApiUrls.groupClazzUrl(groupId, puid()), listener);
        Clazz clazz = firstData(json, Clazz.class);
        if (result != null) {
            result.setStatus(clazz != null ? 1 : 0);
            result.setData(clazz);
            // Unlike loadCourse, the raw answer is not stored in result.
            if (json != null && clazz == null) {
                result.setMessage(json.optString("errorMsg", json.optString("msg")));
            }
        }
        return clazz;
    }

    /**
     * The class clazzId afresh; when the answer carries no course the given course is set on it.
     * Null when it can't be loaded.
     */
    public static Clazz loadClazzDetail(Context context, String clazzId, AdapterListener listener, Course course) {
        JSONObject json = getJson(context, app.common.config.ApiUrls.clazzInfoUrl(clazzId), listener);
        Clazz clazz = firstData(json, Clazz.class);
        // The caller's course is filled in only when the server's class lacks one, so a course
        // from the server is never overwritten.
        if (clazz != null && clazz.course == null) {
            clazz.course = course;
        }
        return clazz;
    }

    /** The courses the user teaches, with their classes; empty when the request fails. */
    public static ArrayList<Course> loadCourseList(Context context, AdapterListener listener) {
        JSONObject json = getJson(context, ApiUrls.teacherCourseListUrl(puid()), listener);
        JSONArray data = json == null ? null : json.optJSONArray("data");
        ArrayList<Course> courses = null;
        if (data != null) {
            try {
                courses = GsonHelper.getGson().fromJson(data.toString(), new TypeToken<ArrayList<Course>>() {
                }.getType());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // Never null, so callers can iterate without a check.
        return courses == null ? new ArrayList<Course>() : courses;
    }

    /** The classes the user (puid) studies in, each with its course; empty when the request fails. */
    public static ArrayList<Clazz> loadClazzList(Context context, String puid, AdapterListener listener) {
        // Takes the address from a different url class and uses the given puid rather than calling
        // puid().
        JSONObject json = getJson(context, app.api.urls.ReaderUrls.joinedClazzUrl(puid), listener);
        JSONArray data = json == null ? null : json.optJSONArray("data");
        ArrayList<Clazz> clazzes = null;
        if (data != null) {
            try {
                clazzes = GsonHelper.getGson().fromJson(data.toString(), new TypeToken<ArrayList<Clazz>>() {
                }.getType());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return clazzes == null ? new ArrayList<Clazz>() : clazzes;
    }

    /**
     * The class clazzId of the course as the server has it now (name, chat and group ids, student
     * count); null when the course has no such class or the request fails.
     */
    public static Clazz syncCourseClazz(Context context, String courseId, String clazzId, AdapterListener listener) {
        JSONObject json = getJson(context, app.common.config.ApiUrls.courseClazzUrl(courseId, puid()), listener);
        JSONArray data = json == null ? null : json.optJSONArray("data");
        // Only the first course of the answer is examined, along the path data[0].clazz.data[...].
        JSONObject course = data == null ? null : data.optJSONObject(0);
        JSONObject clazz = course == null ? null : course.optJSONObject("clazz");
        JSONArray clazzes = clazz == null ? null : clazz.optJSONArray("data");
        if (clazzes == null) {
            return null;
        }
        for (int i = 0; i < clazzes.length(); i++) {
            JSONObject item = clazzes.optJSONObject(i);
            // Ids are compared as text, so a numeric id 1023 in the answer matches clazzId "1023";
            // the first match is returned.
            if (item != null && String.valueOf(clazzId).equals(item.optString("id"))) {
                try {
                    return GsonHelper.getGson().fromJson(item.toString(), Clazz.class);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }

    /** The version code under which the user's online state is kept; null when none. */
    public static String requestVersionCode(Context context, AdapterListener listener) {
        JSONObject json = getJson(context, ApiUrls.onlineVersionCodeUrl(puid()), listener);
        // Any result other than 1, including a missing one, means there is no version code.
        if (json == null || json.optInt("result") != 1) {
            return null;
        }
        // Null when "data" is absent; a number is returned as its text.
        return json.optString("data", null);
    }

    /** Stores the version code; enabled when the server took it, else the label says why. */
    public static ToggleItem saveVersionCode(Context context, String versionCode, AdapterListener listener) {
        ToggleItem item = new ToggleItem();
        JSONObject json = getJson(context, ApiUrls.saveOnlineVersionCodeUrl(puid(), versionCode), listener);
        // On a failure or a verification demand enabled stays false and the label stays unset,
        // because json is null.
        item.enabled = json != null && json.optInt("result") == 1;
        if (json != null) {
            item.label = item.enabled ? json.optString("msg") : json.optString("errorMsg");
        }
        return item;
    }

    /**
     * A list answer ({"result", "msg", "data": [...]}) of the address as items of the given type;
     * result false with the reason when the request fails or verification is demanded.
     */
    private static <T> TDataListOld<T> getList(Context context, String url, AdapterListener listener, Class<T> type) {
        JSONObject json = getJson(context, url, listener);
        TDataListOld<T> list = null;
        if (json != null) {
            try {
                // The whole answer is mapped, not only "data", so the list's result and message
                // come from the answer itself.
                list = GsonHelper.getGson().fromJson(json.toString(),
                        TypeToken.getParameterized(TDataListOld.class, type).getType());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // Built for a failure, a verification demand or a parse error; msg falls back to errorMsg.
        if (list == null) {
            list = new TDataListOld<T>();
            list.setResult(false);
            list.setMsg(json == null ? null : json.optString("msg", json.optString("errorMsg")));
        }
        // Guarantees callers a non-null data list even when the answer lacked one.
        if (list.getData() == null) {
            list.setData(new ArrayList<T>());
        }
        return list;
    }

    /** The teaching plans (lessons) the user made for the course. */
    public static TDataListOld<Lesson> fetchLessonList(Activity activity, AdapterListener listener, Course course) {
        // The address pattern is filled with puid and then the course id, so the argument order
        // must match its placeholders.
        String url = String.format(app.common.config.ApiUrls.teachingPlanListUrl(), puid(), course.id);
        return getList(activity, url, listener, Lesson.class);
    }

    /** The classes of the user's (puid) teaching plans of the course. */
    public static TDataListOld<TeachClass> fetchLessons(Activity activity, String puid, AdapterListener listener, Course course) {
        // Same pattern order as fetchLessonList, but with the given puid instead of the signed-in
        // user.
        String url = String.format(app.common.config.ApiUrls.teachPlanListUrl(), puid, course.id);
        return getList(activity, url, listener, TeachClass.class);
    }

    /** Asks the address for an action; enabled when the server did it, else the label says why. */
    private static ToggleItem requestAction(Context context, String url, AdapterListener listener) {
        ToggleItem item = new ToggleItem();
        JSONObject json = getJson(context, url, listener);
        if (json != null) {
            // A boolean "result" is taken as is; otherwise the number test applies, so
            // {"result":true} and {"result":1} both count as done.
            item.enabled = json.optBoolean("result", json.optInt("result", 0) == 1);
            // On failure msg is preferred and errorMsg is used only when msg is absent.
            item.label = item.enabled ? json.optString("msg") : json.optString("msg", json.optString("errorMsg"));
        }
        return item;
    }

    /** Deletes the user's teaching plan (lesson) lessonId. */
    public static ToggleItem deleteLesson(Activity activity, String lessonId, AdapterListener listener) {
        return requestAction(activity, String.format(app.common.config.ApiUrls.deleteTeachingPlanUrl(), lessonId), listener);
    }

    /** Deletes the class plan classId of the teacher's plan list (the list then drops it). */
    public static ToggleItem fetchClassLessons(Activity activity, String classId, AdapterListener listener) {
        // Goes through the same action path as deleteLesson, with the class plan id in the
        // address.
        return requestAction(activity, String.format(app.common.config.ApiUrls.deletePlanTpUrl(), classId), listener);
    }

    /**
     * The activity of the lesson bsId that the class is at now (whether it has begun, its place);
     * null when it can't be loaded.
     */
    public static LessonActive getCurrentActive(Activity activity, int bsId, String puid, String clazzId) {
        // With no listener, a verification demand opens the verify screen from the activity.
        JSONObject json = getJson(activity, String.format(app.common.config.ApiUrls.simpleActiveUrl(), bsId, puid, clazzId), null);
        return firstData(json, LessonActive.class);
    }

    /**
     * Whether the class chat (chatId) is in a lesson now, and the classroom it is held in; null
     * when the request fails.
     */
    public static LessonStatus fetchChatInfo(Context context, String chatId) {
        JSONObject json = getJson(context, String.format(app.common.config.ApiUrls.classroomThemeInfoUrl(), chatId), null);
        if (json == null) {
            return null;
        }
        try {
            // The whole answer is mapped onto LessonStatus, not its "data".
            return GsonHelper.getGson().fromJson(json.toString(), LessonStatus.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The activities (pages) of the lesson bsId, in order; empty when the request fails. */
    public static ArrayList<LessonActive> getActiveList(Context context, int bsId) {
        TDataListOld<LessonActive> list = getList(context, String.format(app.common.config.ApiUrls.activeListUrl(), bsId),
                null, LessonActive.class);
        // getList never returns null data, so the copy cannot fail on it, and the caller gets a
        // list of its own.
        return new ArrayList<LessonActive>(list.getData());
    }

    /** Whether the answer says the request was done ("result" or "status" 1 / true). */
    private static boolean succeeded(JSONObject json) {
        // Accepts three answer shapes: {"result":1}, {"status":true} and {"status":1}.
        return json != null && (json.optInt("result", 0) == 1 || json.optBoolean("status", false)
                || json.optInt("status", 0) == 1);
    }

    /** Praises the discussion for the user; whether the server took it. */
    public static boolean praise(Context context, String discussId, Handler handler, AdapterListener listener) {
        // The placeholders are filled with the account's fid, then the discussion id, then the
        // uid.
        String url = String.format(app.common.config.ApiUrls.addBbsPraiseUrl,
                AccountManager.getInstance().getCurrentAccount().getFid(), discussId,
                AccountManager.getInstance().getCurrentAccount().getUid());
        return succeeded(getJson(context, url, listener));
    }

    /**
     * Publishes a discussion in the class (of the chapters publishParam names, when given);
     * whether the server took it.
     */
    public static boolean publish(Context context, String puid, String clazzId, String courseId, String title,
                                  String content, String publishParam, boolean anonymous, String roleId,
                                  AdapterListener listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("puid", puid));
        params.add(new BasicNameValuePair("clazzid", clazzId));
        params.add(new BasicNameValuePair("courseid", courseId));
        params.add(new BasicNameValuePair("title", title));
        params.add(new BasicNameValuePair("content", content));
        // When no chapters are named, an empty string is sent instead of leaving the field out.
        params.add(new BasicNameValuePair("knowledgeid", publishParam == null ? "" : publishParam));
        params.add(new BasicNameValuePair("anonymous", anonymous ? "1" : "0"));
        params.add(new BasicNameValuePair("roleid", roleId));
        // Sent as a POST form rather than through getJson, so parsing and the verification check
        // are done here.
        String body = NetworkUtils2.post(app.common.config.ApiUrls.addDiscussUrl, params);
        if (StringUtils3.isEmpty(body)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(body);
            // A verification demand counts as failure even if the answer also says result 1.
            return !handleResponse(json, context, listener) && succeeded(json);
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Called on whichever thread made the request; its second argument carries handleResponse's
     * startForResult flag.
     */
    public interface AdapterListener {

        /**
         * The answer of a request that demands verification, with its flag (the verify screen
         * answers with a result).
         */
        void onResult(JSONObject json, boolean success);
    }

    /**
     * Adds nothing, so any LoadCallback can be passed wherever an AdapterListener is expected.
     */
    public interface LoadCallback extends AdapterListener {
    }
}
