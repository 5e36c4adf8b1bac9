/*
 * Loads course, class, notice, activity and cloud-media data, building a new Retrofit client for
 * each request and returning LiveData that this package's callbacks or converters fill. The course
 * flow runs from loadCourse to a mirror or public cookie check, whose callback may call
 * loadCourseInfo and then parseCourseInfo. It ends in dispatchResult, which posts a successful
 * result or, for status 0, falls back to loadClassList. parseClassList stores the course with its
 * class list as JSON under course_class_list, keyed by course id, and loadClassList reads that
 * cache back.
 */
package app.course.classes;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.content.Context;
import android.content.SharedPreferences;

import ui.popup.GsonHelper;
import app.base.util.StringUtils;
import app.config.AppFlags;
import app.common.config.ApiUrls;
import app.net.resource.ClientBuilderFactory;
import app.net.resource.Resource2;
import core.util.SharedPrefs;
import app.api.urls.ServerUrls;
import app.account.api.CourseApi;
import app.dalnetia.api.CloudApi;
import app.dalnetia.api.TokenInterceptor;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.dalnetia.bean.CloudMediaResponse;
import com.elnoren.mobile.misavio.CourseAuthority;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class CourseRepository {
    /**
     * Process-wide instance, created lazily by getInstance.
     */
    public static CourseRepository instance;

    /**
     * Preference group holding each course's JSON, keyed by course id; written by parseClassList
     * and read by loadClassList.
     */
    public static final String courseClassListKey = "course_class_list";

    /**
     * Application context given at construction, used for preferences, the class-list cache and
     * DataParser.
     */
    public Context context;

    public CourseRepository(Application application) {
        this.context = application;
    }

    /**
     * Double-checked locking creates the instance once; the Application passed on any later call
     * is ignored.
     */
    public static CourseRepository getInstance(Application application) {
        if (instance == null) {
            synchronized (CourseRepository.class) {
                if (instance == null) {
                    instance = new CourseRepository(application);
                }
            }
        }
        return instance;
    }

    // Accessors used by the callbacks and converters of this package.
    public static List<CourseAuthority> accessParseAuthorities(CourseRepository repository, String json) {
        return repository.parseAuthorities(json);
    }

    public static void accessParseClassList(CourseRepository repository, Course course, String json, MediatorLiveData mediatorLiveData) {
        repository.parseClassList(course, json, mediatorLiveData);
    }

    public static Result accessParseAllCount(CourseRepository repository, String json) {
        return repository.parseAllCount(json);
    }

    public static Result accessParseIntData(CourseRepository repository, String json) {
        return repository.parseIntData(json);
    }

    public static void accessParseCourseInfo(CourseRepository repository, Course course, String json, MediatorLiveData mediatorLiveData) {
        repository.parseCourseInfo(course, json, mediatorLiveData);
    }

    public static Result accessParseStatus(CourseRepository repository, String json) {
        return repository.parseStatus(json);
    }

    public static void accessDispatchResult(CourseRepository repository, Course course, MediatorLiveData mediatorLiveData, Result result) {
        repository.dispatchResult(course, mediatorLiveData, result);
    }

    public static void accessLoadCourseInfo(CourseRepository repository, Course course, MediatorLiveData mediatorLiveData) {
        repository.loadCourseInfo(course, mediatorLiveData);
    }

    /**
     * Returns a new MediatorLiveData at once; it receives a value only when the asynchronous calls
     * started here finish.
     */
    public LiveData<Result<Course>> loadCourse(final Course course) {
        MediatorLiveData<Result<Course>> _result = new MediatorLiveData<>();

        SharedPreferences sp = context.getSharedPreferences("course", Context.MODE_PRIVATE);
        // The stored time defaults to 0 when absent, so span becomes the whole current epoch time
        // in milliseconds and always exceeds the limit, forcing a cookie check.
        long last_update_cookie = sp.getLong("last_update_cookie", 0);

        // The cookie has to be verified again once it is older than 30 minutes.
        long span = System.currentTimeMillis() - last_update_cookie;
        // The limit is 1800 * 1000 = 1,800,000 ms. AppFlags.isFirstLaunch is a shared static flag,
        // so clearing it here affects every other reader, and when it is already false the check
        // below runs even for a recent cookie.
        if (span > 1800 * 1000) {
            AppFlags.isFirstLaunch = false;
        }

        if (!AppFlags.isFirstLaunch) {
            // An isMirror value of 1 selects the mirror cookie check; any other value uses the
            // public one.
            if (course.isMirror == 1) {
                verifyMirrorCookie(course, _result);
            } else {
                verifyPublicCookie(course, _result);
            }
        } else {
            // With the flag still true, both cookie checks are skipped and course info is
            // requested directly.
            loadCourseInfo(course, _result);
        }

        return _result;
    }

    /**
     * The detail URL combines the course id with the current account's puid. The prepared result
     * has status 0 and an error message, so if CourseInfoCallback dispatches it unchanged,
     * dispatchResult falls back to the cached class list.
     */
    private void loadCourseInfo(Course course, MediatorLiveData<Result<Course>> mediatorLiveData) {
        final String url = app.account.api.ApiUrls.courseDetailUrl(course.id, AccountManager.getInstance().getCurrentAccount().getPuid());
        final Result result = new Result();
        result.setStatus(0);
        result.setMessage("获取课程信息出错");

        CourseApi courseApi = ClientBuilderFactory.createClientBuilder().baseUrl(CourseApi.baseUrl).create(CourseApi.class);
        Call<String> call = courseApi.fetchData(url);
        call.enqueue(new CourseInfoCallback(this, course, mediatorLiveData, result));
    }

    /**
     * Checks the mirror cookie at ApiUrls.cookiesUrl. MirrorCookieCallback decides whether to go
     * on to loadCourseInfo and also dispatches the prepared status-0 result.
     */
    public void verifyMirrorCookie(Course course, MediatorLiveData<Result<Course>> mediatorLiveData) {
        final String url = ApiUrls.cookiesUrl();
        final Result result = new Result();
        result.setStatus(0);
        result.setMessage("验证镜像cookie出错");

        CourseApi courseApi = ClientBuilderFactory.createClientBuilder().baseUrl("https://passport.campus.example/").create(CourseApi.class);
        Call<String> call = courseApi.fetchData(url);
        call.enqueue(new MirrorCookieCallback(this, course, mediatorLiveData, result));

    }

    /**
     * Same request shape as verifyMirrorCookie, but with ApiUrls.cookieUrl and
     * PublicCookieCallback, which dispatches the prepared result only when it does not load course
     * info.
     */
    public void verifyPublicCookie(Course course, MediatorLiveData<Result<Course>> mediatorLiveData) {
        final String url = ApiUrls.cookieUrl();
        final Result result = new Result();
        result.setStatus(0);
        result.setMessage("验证公网cookie出错");
        CourseApi courseApi = ClientBuilderFactory.createClientBuilder().baseUrl("https://passport.campus.example/").create(CourseApi.class);
        Call<String> call = courseApi.fetchData(url);
        call.enqueue(new PublicCookieCallback(this, course, mediatorLiveData, result));
    }

    /**
     * Status 0 means failure: instead of being posted, it makes loadClassList try the cached
     * course. Any other status is posted as is; for example, parseCourseInfo's status 1 reaches
     * observers directly.
     */
    private void dispatchResult(Course course, MediatorLiveData<Result<Course>> mediatorLiveData, Result result) {
        if (result.getStatus() == 0) {
            loadClassList(course, mediatorLiveData);
        } else {
            mediatorLiveData.postValue(result);
        }
    }

    /**
     * Builds a status-0 result and fills it from the cached course JSON when one exists and
     * parses; otherwise the status-0 error result is posted.
     */
    private void loadClassList(Course course, MediatorLiveData<Result<Course>> mediatorLiveData) {
        Result<Course> result = new Result<>();
        result.setStatus(0);
        result.setMessage("获取班级信息出错了");
        try {
            // A missing entry yields the default, which the isEmpty check turns into the error
            // path.
            String cache = SharedPrefs.get(context, courseClassListKey, course.id, "");
            if (!StringUtils.isEmpty(cache)) {
                try {
                    Course cachedCourse = GsonHelper.getGson().fromJson(cache, Course.class);
                    result.setRawData(cache);
                    result.setStatus(1);
                    result.setData(cachedCourse);
                    mediatorLiveData.postValue(result);
                } catch (Exception e) {
                    // A cached string that Gson cannot parse leaves the result at status 0 without
                    // raw data, and that error result is posted.
                    e.printStackTrace();
                    mediatorLiveData.postValue(result);
                }
            } else {
                mediatorLiveData.postValue(result);
            }
            mediatorLiveData.postValue(result);
        } catch (Exception e) {
            e.printStackTrace();
            mediatorLiveData.postValue(result);
        }
    }

    /**
     * Expects a body like {"data":[{"clazz":{"data":[...]}}]} and reads the class list from the
     * first element only. On success it replaces course.clazzList, sets status 1 and caches the
     * whole course. The Course object passed in is itself modified.
     */
    private void parseClassList(Course course, String json, MediatorLiveData<Result<Course>> mediatorLiveData) {
        Result result = new Result();
        result.setStatus(0);
        result.setMessage("获取班级信息出错了");
        result.setRawData(json);
        try {
            JSONObject object = new JSONObject(json);
            JSONArray jsonArray = object.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0 && jsonArray.get(0) != null) {
                // A first element that is not a JSON object throws ClassCastException, which the
                // catch below turns into a failure dispatch.
                JSONObject obj = (JSONObject) jsonArray.get(0);
                JSONObject clazz = obj.optJSONObject("clazz");
                Gson gson = GsonHelper.getGson();
                // A first element without a clazz object leaves clazz null and throws here, also
                // ending in the catch. optString returns a nested array as its JSON text, so Gson
                // can parse either a string value or an array value.
                String data = clazz.optString("data");
                List<Clazz> clazzList = gson.fromJson(data, new ClazzListTypeToken(this).getType());
                if (clazzList != null) {
                    course.clazzList = new ArrayList<>();
                    result.setData(course);
                    result.setStatus(1);
                    result.setRawData(json);
                    if (clazzList != null) {
                        course.clazzList.addAll(clazzList);
                    }
                    // The cached value is the whole course serialized to JSON, which is what
                    // loadClassList deserializes as a Course.
                    SharedPrefs.remove(context, courseClassListKey, course.id);
                    SharedPrefs.put(context, courseClassListKey, course.id, GsonHelper.getGson().toJson(course));
                }
            }
            // Status 1 is posted. Status 0, from an empty or missing data array or a null Gson
            // result, falls back to the cache.
            dispatchResult(course, mediatorLiveData, result);
        } catch (Exception e) {
            e.printStackTrace();
            dispatchResult(course, mediatorLiveData, result);
        }
    }

    /**
     * Parses the first element of the data array as a new Course and returns it as the result
     * data; the passed course is used only for the later dispatch.
     */
    private void parseCourseInfo(Course course, String json, MediatorLiveData<Result<Course>> mediatorLiveData) {
        Result result = new Result();
        result.setRawData(json);
        result.setStatus(0);
        result.setMessage("获取课程信息出错");
        if (!StringUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                JSONArray jsonArray = object.optJSONArray("data");
                if (jsonArray != null && jsonArray.length() > 0) {
                    String data = jsonArray.get(0).toString();
                    Course parsedCourse = GsonHelper.getGson().fromJson(data, Course.class);
                    result.setRawData(json);
                    result.setData(parsedCourse);
                    result.setStatus(1);
                } else {
                    // An empty or missing data array still gives status 1 with null data, so it is
                    // posted rather than replaced by the cached course.
                    result.setRawData(json);
                    result.setData(null);
                    result.setStatus(1);
                    result.setMessage("获取课程信息出错");
                }
            } catch (Exception e) {
                // Malformed JSON, like an empty body below, keeps status 0, and dispatchResult
                // then tries the cache.
                e.printStackTrace();
                result.setRawData(json);
                result.setStatus(0);
                result.setMessage("获取课程信息出错");
            }
        } else {
            result.setRawData(json);
            result.setStatus(0);
            result.setMessage("获取课程信息出错");
        }
        dispatchResult(course, mediatorLiveData, result);
    }

    /**
     * Sets data only when the result field is 1; for example, {"result":1,"data":5} gives 5.
     * optInt turns missing or non-numeric fields into 0. The status is never set here, and empty
     * or malformed input returns a result holding only the raw text.
     */
    private Result parseIntData(String json) {
        Result result = new Result();
        result.setRawData(json);
        if (StringUtils.isEmpty(json)) {
            return result;
        }
        try {
            JSONObject object = new JSONObject(json);
            int status = object.optInt("result");
            int data = object.optInt("data");
            if (status == 1) {
                result.setData(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Lets DataParser read the status from the raw JSON using the repository context;
     * ResultConverter uses this for fetchStatusResponse.
     */
    private Result parseStatus(String json) {
        Result result = new Result();
        result.setRawData(json);
        DataParser.parseResultStatus(context, result);
        return result;
    }

    /**
     * For {"result":1,"data":{"allCount":12}} the result gets data 12 and status 1. getInt and
     * getJSONObject throw JSONException on missing keys, so such input returns only the raw text.
     */
    private Result parseAllCount(String json) {
        Result result = new Result();
        result.setRawData(json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            int status = jsonObject.getInt("result");
            JSONObject data = jsonObject.getJSONObject("data");
            int allCount = data.getInt("allCount");
            if (status == 1) {
                result.setData(allCount);
                result.setStatus(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The response is converted by CourseAuthoritiesAltConverter and handed with data to
     * CourseAuthoritiesAltCallback. The URL uses the course id and the current account's puid.
     */
    public LiveData<List<CourseAuthority>> fetchAuthorities(String courseId) {
        MediatorLiveData<List<CourseAuthority>> data = new MediatorLiveData<>();
        String url = ApiUrls.assistantAuthUrl(courseId, AccountManager.getInstance().getCurrentAccount().getPuid());
        CourseApi courseApi = ClientBuilderFactory.createClientBuilder().converter(new CourseAuthoritiesAltConverter(this))
                .baseUrl(ServerUrls.defaultUrl).create(CourseApi.class);
        Call<List<CourseAuthority>> call = courseApi.fetchAuthorities(url);
        call.enqueue(new CourseAuthoritiesAltCallback(this, data));
        return data;
    }

    /**
     * Blank input, a missing data array or malformed JSON each give an empty list; otherwise the
     * data array is mapped with Gson through CourseAuthoritiesAltTypeToken.
     */
    private List<CourseAuthority> parseAuthorities(String json) {
        List<CourseAuthority> authorities = new ArrayList<>();
        if (StringUtils.isBlank(json)) {
            return authorities;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null) {
                Gson gson = GsonHelper.getGson();
                authorities = gson.fromJson(array.toString(), (new CourseAuthoritiesAltTypeToken(this)).getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return authorities;
    }

    /**
     * Builds a client with TokenInterceptor and CloudMediaConverter; CloudMediaCallback receives
     * the response and the data it should fill.
     */
    public LiveData<CloudMediaResponse> fetchCloudMedia(String url) {
        MediatorLiveData<CloudMediaResponse> data = new MediatorLiveData<>();
        CloudApi cloudApi = ClientBuilderFactory.createClientBuilder()
                .interceptors(new Interceptor[]{new TokenInterceptor()})
                .converter(new CloudMediaConverter(this))
                .baseUrl("https://pan.campus.example/").create(CloudApi.class);
        Call<CloudMediaResponse> call = cloudApi
                .getMediaInfo(AccountManager.getInstance().getCurrentAccount().getPuid(), "", url);
        call.enqueue(new CloudMediaCallback(this, data));
        return data;
    }

    /**
     * The API method returns the LiveData itself, and ResultConverter parses the body through
     * parseStatus, so no callback is involved.
     */
    public LiveData<Resource2<Result>> fetchStatusResponse(String groupId) {
        String url = ApiUrls.createGroupUrl(groupId);
        CourseApi courseApi = ClientBuilderFactory.createClientBuilder().converter(new ResultConverter(this))
                .baseUrl(CourseApi.baseUrl).create(CourseApi.class);
        LiveData<Resource2<Result>> liveData = courseApi.refreshResult(url);
        return liveData;
    }

    public LiveData<Resource2<Result>> fetchNotices(Course course) {
        Context context = this.context;
        // Mirror courses use the fyjxcourseId prefix and all others use courseId; for example, a
        // non-mirror course with id 42 gives courseId42.
        String relationKey = course.isMirror == 1 ? "fyjxcourseId" + course.id : "courseId" + course.id;
        String url = app.api.urls.ApiUrls.myNoticesByTagUrl(context, "1", 10, "", relationKey, 1, 10);
        CourseApi courseApi = ClientBuilderFactory.createClientBuilder().converter(new CourseResultConverter(this))
                .baseUrl("https://notice.campus.example/").create(CourseApi.class);
        LiveData<Resource2<Result>> liveData = courseApi.syncResult(url);
        return liveData;
    }

    /**
     * The prepared result has status 0, so each outcome of ClassInfoCallback that is not parsed
     * ends in loadClassList's cached copy.
     */
    public LiveData<Result<Course>> fetchClassInfo(Course course) {
        Result result = new Result();
        result.setStatus(0);
        result.setMessage("获取班级信息出错");
        MediatorLiveData<Result<Course>> _result = new MediatorLiveData<>();
        final String url = app.account.api.ApiUrls.courseClazzUrl(course.id, AccountManager.getInstance().getCurrentAccount().getPuid());
        CourseApi courseApi = ClientBuilderFactory.createClientBuilder().baseUrl(CourseApi.baseUrl).create(CourseApi.class);
        Call<String> call = courseApi.fetchData(url);
        call.enqueue(new ClassInfoCallback(this, course, _result, result));

        return _result;
    }

    public LiveData<List<Clazz>> fetchClazzList(Course course, String clazzName) {
        MediatorLiveData<List<Clazz>> data = new MediatorLiveData<>();
        // The source built from ClazzNameFilter runs on the io scheduler, and ClazzListConsumer is
        // called on the main thread with the data to fill.
        io.reactivex.Observable.create(new ClazzNameFilter(this, clazzName, course))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ClazzListConsumer(this, data));
        return data;
    }

    public LiveData<Resource2<Result>> fetchActivityList(boolean hasClass, int activeType) {
        String params;
        // With a class, the status list URL is used unchanged. Otherwise status=0 is appended when
        // activeType is 1 and status=1 for any other value; for example, activeType 2 gives
        // ...status=1.
        if (hasClass) {
            params = ApiUrls.activeStatusListUrl();
        } else {
            if (activeType == 1) {
                params = String.format(ApiUrls.activeStatusListUrl() + "status=%s", 0);
            } else {
                params = String.format(ApiUrls.activeStatusListUrl() + "status=%s", 1);
            }
        }
        CourseApi courseApi = ClientBuilderFactory.createClientBuilder().converter(new CourseResultConverterAlt(this))
                .baseUrl("https://mobilelearn.campus.example/").create(CourseApi.class);
        LiveData<Resource2<Result>> liveData = courseApi.submitResult(params);
        return liveData;
    }

    public LiveData<Resource2<CourseBaseResponse>> fetchCourseBase(Course course, String content, int type) {
        CourseApi courseApi = ClientBuilderFactory.createClientBuilder().converter(new CourseBaseResponseAltConverter(this))
                .baseUrl(CourseApi.baseUrl).create(CourseApi.class);
        // The type is sent as text, so 3 becomes "3"; CourseBaseResponseAltConverter parses the
        // reply.
        LiveData<Resource2<CourseBaseResponse>> http = courseApi.updateClassFiled(course.id, content, "" + type);
        return http;
    }

    /**
     * Static entry points for converters and callbacks, doing the same delegation as the matching
     * access methods above.
     */
    public static Result parseIntDataOf(CourseRepository repository, String json) {
        return repository.parseIntData(json);
    }

    public static Result parseAllCountOf(CourseRepository repository, String json) {
        return repository.parseAllCount(json);
    }

    public static List<CourseAuthority> parseAuthoritiesOf(CourseRepository repository, String json) {
        return repository.parseAuthorities(json);
    }
}
