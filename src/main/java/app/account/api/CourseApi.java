/*
 * Declares the Retrofit requests for course work: courses, classes, teaching-plan folders and
 * files, catalogs, members and score weights. Some methods take the whole address through @Url.
 * The rest use fixed relative paths, resolved against the Retrofit instance's base URL. Methods
 * that return LiveData need a LiveData call adapter on that instance, while the caller runs the
 * Call-returning ones. Several paths are declared more than once with different fields or result
 * types, so the chosen method decides both what is sent and how the reply is parsed.
 */
package app.account.api;

import android.arch.lifecycle.LiveData;

import app.config.ApiUrls;
import app.net.resource.Resource2;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.ClassTaskData;
import com.elnoren.mobile.misavio.CourseAuthority;
import com.elnoren.mobile.misavio.CourseManageItem;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.model.CourseMoocSwitchResponse;
import com.elnoren.mobile.misavio.model.CourseWeightResponse;
import com.elnoren.mobile.misavio.model.CreatePptFolderResponse;
import com.elnoren.mobile.misavio.model.SyncClassRoomResponse;
import com.elnoren.mobile.misavio.model.TeacherCourseManageResponse;
import com.elnoren.mobile.resource.CourseQrCode;
import com.fanzhou.loader.ListData;
import com.fanzhou.loader.Result;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

/**
 * Retrofit.create builds the implementation. Each method call makes one HTTP request, and the
 * interface keeps no state beyond its constant fields.
 */
public interface CourseApi {

    /**
     * Interface fields are implicitly public static final. Each of these roots ends in a slash.
     * Retrofit requires that of a base URL, and it makes a relative path append to the root rather
     * than replace its last segment.
     */
    String passportUrl = "https://passport2.service.example/";
    String mobileLearnUrl = "https://mobilelearn.service.example/";
    String dataUrl = "https://data.analytics.example/";
    /**
     * Takes its value from ApiUrls.MOOC_API_URL, so it reads the same as that constant.
     */
    String baseUrl = ApiUrls.MOOC_API_URL;

    @GET
    LiveData<Resource2<Result>> queryResult(@Url String url);

    @GET
    LiveData<Resource2<Result>> checkResult(@Url String url);

    @GET
    LiveData<Resource2<Result>> loadResult(@Url String url);

    @GET
    LiveData<Resource2<Result>> refreshResult(@Url String url);

    @GET
    LiveData<Resource2<Result>> syncResult(@Url String url);

    @GET
    LiveData<Resource2<Result>> submitResult(@Url String url);

    @GET
    LiveData<Resource2<Result>> removeResult(@Url String url);

    @GET
    LiveData<Resource2<Result>> pollResult(@Url String url);

    @GET
    LiveData<Resource2<Result>> loadLiveResult(@Url String url);

    /**
     * Retrofit reads the generic return type from the method signature, so the converter is asked
     * for Result<ListData> here, not a plain Result.
     */
    @GET
    LiveData<Resource2<Result<ListData>>> observeListData(@Url String url);

    @GET
    LiveData<Resource2<Course>> observeCourse(@Url String url);

    @GET
    LiveData<Resource2<List<CourseAuthority>>> observeAuthorities(@Url String url);

    /**
     * observeSummary and observeText keep the reply as a String, which needs a converter on the
     * instance that yields String bodies.
     */
    @GET
    LiveData<Resource2<String>> observeSummary(@Url String url);

    @GET
    LiveData<Resource2<String>> observeText(@Url String url);

    /** Saves how the course's chapters are numbered ("Number" or "Dot"). */
    @FormUrlEncoded
    @POST
    LiveData<Resource2<String>> updateBulletFormat(@Url String url, @Field("courseid") String courseId,
            @Field("bulletformat") String bulletformat);

    @GET
    Call<ResponseBody> downloadBody(@Url String url);

    /**
     * The fetch methods from here through fetchPage return a Call. A Call runs once via execute()
     * or enqueue(), and repeating the request needs clone(). All of them except fetchAuthorities
     * hand back the raw body as a String.
     */
    @GET
    Call<String> fetchList(@Url String url);

    @GET
    Call<String> fetchDetail(@Url String url);

    @GET
    Call<String> fetchInfo(@Url String url);

    @GET
    Call<String> fetchSummary(@Url String url);

    @GET
    Call<String> fetchData(@Url String url);

    @GET
    Call<List<CourseAuthority>> fetchAuthorities(@Url String url);

    @GET
    Call<String> fetchStatus(@Url String url);

    @GET
    Call<String> fetchConfig(@Url String url);

    @GET
    Call<String> fetchPage(@Url String url);

    @GET
    Call<Course> getCourse(@Url String url);

    @GET
    Call<CourseQrCode> fetchQrCode(@Url String url);

    /**
     * Takes no arguments, so the request is the fixed path alone, and the String reply is left for
     * the caller to parse.
     */
    @GET("apis/synclassroom/getUserUnfinishedClassroomLive")
    LiveData<Resource2<String>> getUnfinishedClassroomLive();

    @GET("teachingClassPhoneManage/phone/update-muteachmaterial")
    LiveData<Resource2<CourseMoocSwitchResponse>> updateMuteTeachMaterial(
            @Query("courseId") String courseId,
            @Query("isTeachMaterial") int isTeachMaterial
    );

    @GET("widget/teachingPlan/getFolderList")
    LiveData<Resource2<ClassTaskData>> getFolderList(
            @Query("courseId") String courseId,
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("folderId") String folderId
    );

    /**
     * Sends the same folder fields as createPptFolder plus the folderId being changed, and reads
     * the same CreatePptFolderResponse. Null fields are dropped from the form.
     */
    @FormUrlEncoded
    @POST("widget/teachingPlan/updatePPTFolderStatus")
    LiveData<Resource2<CreatePptFolderResponse>> updatePptFolderStatus(
            @Field("folderId") String folderId,
            @Field("shareType") int shareType,
            @Field("parentFolderId") String parentFolderId,
            @Field("name") String name
    );

    /**
     * Query parameters appear in the declared order. Null Strings among type, kw, tag and puid are
     * omitted, while the ints mMaxW, page and pageSize always appear.
     */
    @GET("apis/notice/myNotices")
    LiveData<Resource2<String>> getMyNotices(
            @Query("type") String type,
            @Query("mMaxW") int mMaxW,
            @Query("kw") String kw,
            @Query("tag") String tag,
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("puid") String puid
    );

    /**
     * data is one form field posted verbatim. Form encoding percent-escapes it, so JSON or other
     * structured text arrives unchanged.
     */
    @FormUrlEncoded
    @POST("phone/data/addztchapter")
    LiveData<Resource2<String>> addZtChapter(
            @Field("courseid") String courseId,
            @Field("data") String data
    );

    @GET("widget/courseClassConfig/setCourseManageStatus")
    LiveData<Resource2<SyncClassRoomResponse>> setCourseManageStatus(
            @Query("courseId") String courseId,
            @Query("uid") String uid,
            @Query("status") int status
    );

    /** The course's plan files for the course list's folder view, as a plain course response. */
    @GET("widget/teachingPlan/getPPTFileList")
    Call<CourseBaseResponse> getPptFileList(
            @Query("courseId") String courseId,
            @Query("cpi") String cpi,
            @Query("userId") String userId,
            @Query("page") int page,
            @Query("personId") String personId
    );

    /**
     * Overloads the Call version on the same path with different queries. The third argument, a
     * String there and an int here, decides which one the compiler picks.
     */
    @GET("widget/teachingPlan/getPPTFileList")
    LiveData<Resource2<ClassTaskData>> getPptFileList(
            @Query("courseId") String courseId,
            @Query("classId") String classId,
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("parentFolderId") String parentFolderId
    );

    @FormUrlEncoded
    @POST("widget/teachingPlan/fileSetTop")
    LiveData<Resource2<CourseBaseResponse>> setFileTop(
            @Field("courseId") String courseId,
            @Field("activeId") String activeId,
            @Field("topsign") int topsign,
            @Field("parentFolderId") String parentFolderId
    );

    /**
     * isfiled is a String, so the server gets exactly the text passed. updateClassFiledResult
     * posts the same form but returns a Call.
     */
    @FormUrlEncoded
    @POST("teachingClassPhoneManage/phone/updateClassFiled")
    LiveData<Resource2<CourseBaseResponse>> updateClassFiled(
            @Field("courseId") String courseId,
            @Field("classId") String classId,
            @Field("isfiled") String isfiled
    );

    /**
     * analysisWeight is one String field, so the caller encodes any structure inside it. flag is
     * sent as decimal text.
     */
    @FormUrlEncoded
    @POST("scoreAnalysis/phone/setWeights")
    LiveData<Resource2<CourseBaseResponse>> setWeights(
            @Field("courseId") String courseId,
            @Field("classId") String classId,
            @Field("analysisWeight") String analysisWeight,
            @Field("flag") int flag
    );

    @GET("widget/teachingPlan/getClassroonPlans")
    LiveData<Resource2<ClassTaskData>> getClassroomPlans(
            @Query("courseId") String courseId,
            @Query("classId") String classId,
            @Query("puid") String puid,
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("ifPPTList") int ifPPTList
    );

    /**
     * Entries of params are added to the form after the named fields. Retrofit throws on a null
     * map, key or value, and a key equal to a named field puts that name in the body twice.
     */
    @FormUrlEncoded
    @POST("apis/active/common/saveActiveByBatch")
    LiveData<Resource2<CourseBaseResponse>> saveActivesByBatch(
            @Field("activeIds") String activeIds,
            @Field("courseId") String courseId,
            @Field("classId") String classId,
            @Field("isPPTLibrary") int isPPTLibrary,
            @FieldMap HashMap<String, String> params
    );

    /**
     * sortmax and sortmin are Strings sent exactly as given. cPlanids is one field, so any list of
     * ids arrives as the single String the caller built.
     */
    @FormUrlEncoded
    @POST("widget/CWareDataController/sortCPlans")
    LiveData<Resource2<CourseBaseResponse>> sortCPlans(
            @Field("sortmax") String sortmax,
            @Field("sortmin") String sortmin,
            @Field("cPlanids") String cPlanids,
            @Field("parentFolderId") String parentFolderId
    );

    /**
     * All five values, enc included, travel in the query string of a GET. Any value that is null
     * is omitted rather than sent empty.
     */
    @GET("course/coursecopysingle")
    LiveData<Resource2<CourseBaseResponse>> copyCourse(
            @Query("newCourseId") String newCourseId,
            @Query("userId") String userId,
            @Query("stringDataIds") String stringDataIds,
            @Query("enc") String enc,
            @Query("copyType") String copyType
    );

    /**
     * Shares the createPPT path with createPptWithFid. This variant adds isUpdate and
     * parentFolderId and reads CourseBaseResponse instead of Result.
     */
    @FormUrlEncoded
    @POST("widget/teachingPlan/createPPT")
    LiveData<Resource2<CourseBaseResponse>> createPpt(
            @Field("courseId") String courseId,
            @Field("classId") String classId,
            @Field("pptData") String pptData,
            @Field("fid") String fid,
            @Field("isUpdate") String isUpdate,
            @Field("parentFolderId") String parentFolderId
    );

    /**
     * The map values are Objects, and Retrofit turns each into text with its string converter,
     * which by default calls toString().
     */
    @FormUrlEncoded
    @POST("teachingClassManage/assistantAuthSetting")
    LiveData<Resource2<Result>> setAssistantAuth(
            @Field("courseId") String courseId,
            @Field("isPhoneAuthSetting") String isPhoneAuthSetting,
            @Field("assistantIds") String assistantIds,
            @Field("view") String view,
            @FieldMap Map<String, Object> params
    );

    /**
     * The caller supplies both the address and every form field, so one method can post a form
     * anywhere. The reply is converted to Result.
     */
    @FormUrlEncoded
    @POST
    LiveData<Resource2<Result>> postFormToUrl(
            @Url String url,
            @FieldMap Map<String, String> params
    );

    @FormUrlEncoded
    @POST("apis/vclass/createVClass")
    Call<String> createVClass(
            @Field("puid") String puid,
            @Field("uuid") String uuid,
            @Field("type") int type,
            @Field("title") String title,
            @Field("infoData") String infoData
    );

    /**
     * Three methods share this path family. This one sends personId, cpi and an int
     * allowSelfDelete. deleteAssistantOrTeacherByUser uses the same path with only courseId and
     * userId. deleteAssistantOrTeacherByTeacherId uses the path ending in 2.
     */
    @GET("teachingClassPhoneManage/phone/deleteAssistantOrTeacher")
    Call<CourseBaseResponse> deleteAssistantOrTeacher(
            @Query("courseId") String courseId,
            @Query("personId") String personId,
            @Query("userId") String userId,
            @Query("allowSelfDelete") int allowSelfDelete,
            @Query("cpi") String cpi
    );

    /**
     * The boolean swiftcourse goes into the form as the text true or false. forwardDataRaw posts
     * to the same path without that field.
     */
    @FormUrlEncoded
    @POST("phone/data/forwardData")
    Call<String> forwardData(
            @Field("courseId") String courseId,
            @Field("rootId") String rootId,
            @Field("dataStr") String dataStr,
            @Field("swiftcourse") boolean swiftcourse
    );

    /**
     * renameCatalog, batchMoveCatalog, createCatalog, batchDeleteCatalog and batchReOrderCatalog
     * take only a FieldMap. The caller supplies every field name and value, and the interface
     * fixes none.
     */
    @FormUrlEncoded
    @POST("mycourse/cataLogReName")
    Call<String> renameCatalog(
            @FieldMap Map<String, String> params
    );

    @FormUrlEncoded
    @POST("widget/CWareDataController/deleteCPlansById")
    LiveData<Resource2<CourseBaseResponse>> deleteCPlansById(
            @Field("cPlanIds") String cPlanIds
    );

    @GET("widget/courseClassConfig/getCourseManageStatus")
    LiveData<Resource2<SyncClassRoomResponse>> getCourseManageStatus(
            @Query("courseId") String courseId,
            @Query("uid") String uid
    );

    /**
     * Takes name before shareType, the reverse of updatePptFolderStatus. The two types differ, so
     * swapped arguments fail to compile rather than go out wrong.
     */
    @FormUrlEncoded
    @POST("widget/teachingPlan/createPPTFolder")
    LiveData<Resource2<CreatePptFolderResponse>> createPptFolder(
            @Field("courseId") String courseId,
            @Field("name") String name,
            @Field("shareType") int shareType,
            @Field("parentFolderId") String parentFolderId
    );

    @GET("teachingClassPhoneManage/phone/courseManage-permissionSettings")
    LiveData<Resource2<Result>> getCoursePermissionSettings(
            @Query("courseId") String courseId,
            @Query("teacherId") String teacherId,
            @Query("view") String view
    );

    @FormUrlEncoded
    @POST("widget/teachingPlan/movePPTFiles")
    LiveData<Resource2<CourseBaseResponse>> movePptFiles(
            @Field("activeIds") String activeIds,
            @Field("fromFileId") String fromFileId,
            @Field("toFileId") String toFileId,
            @Field("courseId") String courseId
    );

    @FormUrlEncoded
    @POST("ppt/taskAPI/addIosUnint")
    LiveData<Resource2<Result>> addIosUnint(
            @Field("fid") String fid,
            @Field("courseId") String courseId,
            @Field("uid") String uid,
            @Field("isfidios") String isfidios,
            @Field("iscourseIos") String iscourseIos,
            @Field("clazzIds") String clazzIds
    );

    @FormUrlEncoded
    @POST("mycourse/batchMove")
    Call<String> batchMoveCatalog(
            @FieldMap Map<String, String> params
    );

    @FormUrlEncoded
    @POST("widget/teachingPlan/getPPTSameNameCount")
    LiveData<Resource2<CourseBaseResponse>> getPptSameNameCount(
            @Field("courseId") String courseId,
            @Field("pptData") String pptData,
            @Field("parentFolderId") String parentFolderId
    );

    @FormUrlEncoded
    @POST("phone/coursecontroller/create")
    LiveData<Resource2<Result>> createCourseController(
            @FieldMap Map<String, String> params
    );

    @GET("teachingClassPhoneManage/phone/deleteAssistantOrTeacher2")
    Call<CourseBaseResponse> deleteAssistantOrTeacherByTeacherId(
            @Query("courseId") String courseId,
            @Query("teacherId") String teacherId
    );

    /**
     * Adds files picked from the cloud disk to a courseware folder ("0" is the root).
     */
    @FormUrlEncoded
    @POST("widget/CWareDataController/addCloudFiles")
    LiveData<Resource2<CourseBaseResponse>> addClsMultiMember(
            @Field("courseId") String courseId,
            @Field("pptData") String pptData,
            @Field("folderId") String folderId
    );

    /**
     * Has the same name as the addCloudFiles method above, but a different path and a Call<String>
     * result. The four-String signature selects this one, and the three-String signature selects
     * the other.
     */
    @FormUrlEncoded
    @POST("teachingClassPhoneManage/phone/addClsMultiMember")
    Call<String> addClsMultiMember(
            @Field("classId") String classId,
            @Field("courseId") String courseId,
            @Field("memberType") String memberType,
            @Field("memberInfo") String memberInfo
    );

    /**
     * Uploads the recorded operation logs (a JSON array) of one course-save session, under a new
     * request id. No caller names the path, so it is the method's name.
     */
    @FormUrlEncoded
    @POST("uploadLogs")
    Call<String> uploadLogs(
            @Field("puid") String puid,
            @Field("uuid") String uuid,
            @Field("type") int type,
            @Field("source") String source,
            @Field("logData") String logData
    );

    /**
     * Saves the micro course to the selected courses/classes. No caller names the path, so it is
     * the method's name.
     */
    @FormUrlEncoded
    @POST("saveCourse")
    Call<String> saveCourse(
            @Field("courseId") String courseId,
            @Field("isMooc") String isMooc,
            @Field("selectInfo") String selectInfo,
            @Field("notify") boolean notify
    );

    /**
     * Takes classId before courseId, the reverse of setWeights. Both are Strings, so swapped
     * arguments compile and silently send each value under the other name.
     */
    @GET("scoreAnalysis/phone/getweights")
    LiveData<Resource2<CourseWeightResponse>> getWeights(
            @Query("classId") String classId,
            @Query("courseId") String courseId
    );

    @FormUrlEncoded
    @POST("apis/active/resource/newResourceActive")
    LiveData<Resource2<Result>> newResourceActive(
            @Field("courseId") String courseId,
            @Field("classId") String classId,
            @Field("resourceArray") String resourceArray
    );

    @GET("analysis/course/tab")
    Call<String> getCourseTab(
            @Query("puid") String puid,
            @Query("sign") String sign,
            @Query("description") String description,
            @Query("enc") String enc
    );

    @FormUrlEncoded
    @POST("mycourse/createCataLog")
    Call<String> createCatalog(
            @FieldMap Map<String, String> params
    );

    /**
     * getTeacher and getTeacherItems send the same GET but ask the converter for different types:
     * a TeacherCourseManageResponse here, and a List<CourseManageItem> in a Call below. The
     * converter must be able to build both from one reply.
     */
    @GET("teachingClassPhoneManage/phone/getTeacher")
    LiveData<Resource2<TeacherCourseManageResponse>> getTeacher(
            @Query("courseId") String courseId
    );

    @GET("teachingClassPhoneManage/phone/getTeacher")
    Call<List<CourseManageItem>> getTeacherItems(
            @Query("courseId") String courseId
    );

    /**
     * Posts the same activeId and pptData pair that checkPptInfo sends, but to the updatePPT path.
     */
    @FormUrlEncoded
    @POST("widget/teachingPlan/updatePPT")
    LiveData<Resource2<CourseBaseResponse>> updatePpt(
            @Field("activeId") String activeId,
            @Field("pptData") String pptData
    );

    @FormUrlEncoded
    @POST("phone/data/forwardData")
    Call<String> forwardDataRaw(
            @Field("courseId") String courseId,
            @Field("rootId") String rootId,
            @Field("dataStr") String dataStr
    );

    @FormUrlEncoded
    @POST("widget/CWareDataController/overFeedback")
    Call<String> overFeedback(
            @Field("courseId") String courseId,
            @Field("classId") String classId,
            @Field("activeId") String activeId,
            @Field("chatid") String chatid
    );

    @FormUrlEncoded
    @POST("mycourse/batchDelete")
    Call<String> batchDeleteCatalog(
            @FieldMap Map<String, String> params
    );

    /**
     * The four-field createPPT variant, without isUpdate and parentFolderId. Its reply becomes a
     * Result rather than a CourseBaseResponse.
     */
    @FormUrlEncoded
    @POST("widget/teachingPlan/createPPT")
    LiveData<Resource2<Result>> createPptWithFid(
            @Field("courseId") String courseId,
            @Field("classId") String classId,
            @Field("pptData") String pptData,
            @Field("fid") String fid
    );

    @GET("teachingClassPhoneManage/phone/deleteAssistantOrTeacher")
    Call<String> deleteAssistantOrTeacherByUser(
            @Query("courseId") String courseId,
            @Query("userId") String userId
    );

    /**
     * Call twin of updateClassFiled: same path and fields, run with execute() or enqueue() and
     * converted into CourseBaseResponse.
     */
    @FormUrlEncoded
    @POST("teachingClassPhoneManage/phone/updateClassFiled")
    Call<CourseBaseResponse> updateClassFiledResult(
            @Field("courseId") String courseId,
            @Field("classId") String classId,
            @Field("isfiled") String isfiled
    );

    @FormUrlEncoded
    @POST("mycourse/batchReOrder")
    Call<String> batchReOrderCatalog(
            @FieldMap Map<String, String> params
    );

    @FormUrlEncoded
    @POST("widget/teachingPlan/checkPPTInfo")
    LiveData<Resource2<CourseBaseResponse>> checkPptInfo(
            @Field("activeId") String activeId,
            @Field("pptData") String pptData);

    @FormUrlEncoded
    @POST("phone/coursecontroller/updateCourseCover_client?")
    LiveData<Resource2<Result>> updateCourseCover(
            @FieldMap Map<String, String> params
    );

    /**
     * Two form fields, dcourseId and pptIds, each sent as one String.
     */
    @FormUrlEncoded
    @POST("widget/pptSource/copyPPTSource")
    LiveData<Resource2<CourseBaseResponse>> copyPptSource(
            @Field("dcourseId") String dcourseId,
            @Field("pptIds") String pptIds
    );

    /** Takes the assistant role from a member of the course; the answer holds "status" and "msg". */
    @FormUrlEncoded
    @POST("teachingClassManage/removeAssistant")
    Call<String> removeAssistant(
            @Field("courseid") String courseId,
            @Field("uid") String uid
    );

    /** Changes the role of the members in memberJson ({"memberInfo": [...]}) in a class; the answer holds "result" and "msg". */
    @FormUrlEncoded
    @POST("teachingClassManage/deleteMembers")
    Call<String> deleteMembers(
            @Field("clazzid") String clazzId,
            @Field("courseid") String courseId,
            @Field("role") String role,
            @Field("memberInfo") String memberJson
    );
}
