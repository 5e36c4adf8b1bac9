/*
 * Builds the HTTP and HTTPS addresses the client uses for courses, classes, activities,
 * statistics, login and attendance records. Everything is a static final string field or a static
 * method, and most addresses join a base constant from BaseUrls to a path. Some methods fill their
 * placeholders with String.format and return a finished address. Others return a template whose %s
 * and %d placeholders the caller fills in order with String.format, and templates ending in '?'
 * expect the caller to append key=value pairs. The attendance methods URL-encode free text as
 * UTF-8, two of them read the signed-in account from AccountManager, and cardsUrl picks its host
 * from AppFlags on each call.
 */
package app.common.config;

import static app.common.BaseUrls.COURSE_URL;
import static app.common.BaseUrls.MOBILE_LEARN_URL;
import static app.common.BaseUrls.MOOC_API_URL;
import static app.common.BaseUrls.MOOC_BASE_URL;
import static app.common.BaseUrls.PASSPORT_URL;
import static app.common.BaseUrls.PTR_URL;
import static app.common.BaseUrls.SCREEN_API_URL;
import static app.common.BaseUrls.STAT_URL;
import static app.common.BaseUrls.STUDY_API_BACKUP_URL;
import static app.common.BaseUrls.STUDY_API_URL;

import app.config.AppFlags;
import app.common.util.StringUtils3;

import com.elnoren.mobile.wifi.bean.PunchRecord;
import com.elnoren.study.account.AccountManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * All members are static. The string fields are computed once, when the class initializes. Each
 * method concatenates its base constant again on every call, so a method's result reflects the
 * base value at the time it is called.
 */
public class ApiUrls {
    /**
     * Names the same host that the attendance methods below write out in full; those methods do
     * not read this field.
     */
    public static final String supportOfficeUrl = "http://workspace.service.example";
    /**
     * A template with one %s, filled by the caller with the school's fid.
     */
    public static final String schoolTypeUrl = "http://www.campus-portal.example/schoolapi/stype?fid=%s";
    public static final String ssoLoginUrl = "http://sso.campus.example/sso/fycaslogin";
    /**
     * A query string only, starting with '?', so it must be appended to a base path; the whole is
     * then formatted with ten arguments in order. Duration and isdrag use %d and need an Integer
     * or Long argument, otherwise String.format throws IllegalFormatConversionException. For
     * example, duration 300 with isdrag 0 gives "duration=300" and "isdrag=0". The akid parameter
     * is the fixed text "null".
     */
    public static final String playRecordQuery = "?otherInfo=%s&playingTime=%s&duration=%d&akid=null&jobid=%s&clipTime=%s&clazzId=%s&objectId=%s&userid=%s&isdrag=%d&enc=%s&dtype=Video&view=json";
    /**
     * Contains no format specifier, so the caller uses it as is; the upper-case argument is
     * literal text.
     */
    public static final String chatServiceUrl = "http://www2.53kf.com/webCompany.php?arg=KF_COMPANY_ID&style=1";
    public static final String chatServiceBackupUrl = "http://www15.53kf.com/webCompany.php?arg=KF_BACKUP_COMPANY_ID";
    /**
     * Formatting puts schoolid, name and pwd into the query unchanged, so a value holding '&' or
     * '=' would split into extra parameters unless the caller URL-encodes it first.
     */
    public static final String loginApiUrl = PASSPORT_URL + "api/login?schoolid=%s&name=%s&pwd=%s";
    /**
     * Ends with '/', so the caller appends the remaining path segment directly.
     */
    public static final String gasPath = MOOC_BASE_URL + "gas/";
    /**
     * One %s placeholder that follows the fixed "u/28/" segment.
     */
    public static final String userPathFormat = MOOC_BASE_URL + "u/28/%s";
    public static final String addDiscussUrl = MOOC_BASE_URL + "bbsapi/addDiscuss";
    public static final String addClassDiscussReplyUrl = MOOC_BASE_URL + "bbsapi/addClassDiscussReply";
    /**
     * Placeholders fill schoolid, discussid and userid in that order; type=0 and view=json are
     * fixed.
     */
    public static final String addBbsPraiseUrl = MOOC_BASE_URL + "bbsapi/addBBSPraise?schoolid=%s&discussid=%s&type=0&userid=%s&view=json";
    public static final String allCityUrl = PASSPORT_URL + "org/allcity";
    /**
     * Only cityid and pid take values; letter and allowjoin are always sent empty.
     */
    public static final String orgFromsUrl = PASSPORT_URL + "org/froms?cityid=%s&letter=&allowjoin=&pid=%s";
    public static final String schoolInfoUrl = PASSPORT_URL + "api/schoolinfo?schoolid=%s&enc=%s";
    public static final String courseHtmlUrl = MOOC_BASE_URL + "phone/course/%s.html";
    /**
     * Same path and query as phoneStatsAltUrl but on PTR_URL; four placeholders: course, class,
     * school, user.
     */
    public static final String phoneStatsUrl = PTR_URL + "phone/getphonetj?courseId=%s&classId=%s&schoolid=%s&userid=%s";
    public static final String phoneStatsAltUrl = MOOC_API_URL + "phone/getphonetj?courseId=%s&classId=%s&schoolid=%s&userid=%s";
    /**
     * The plural path "getphonetjs" takes no userid, so only three arguments are formatted.
     */
    public static final String phoneStatsListUrl = PTR_URL + "phone/getphonetjs?courseId=%s&classId=%s&schoolid=%s";
    /**
     * phoneStatsAltUrl without the userid parameter.
     */
    public static final String phoneStatsSimpleUrl = MOOC_API_URL + "phone/getphonetj?courseId=%s&classId=%s&schoolid=%s";

    /**
     * Ends in '?', so the caller appends the query pairs itself.
     */
    public static String clsGroupSettingUrl() {
        return MOOC_API_URL + "teachingClassPhoneManage/phone/clsGroupSetting?";
    }

    public static String knowledgeMargUrl() {
        // Six placeholders in order: clazzid, courseid, knowledgeid, cardid, userid, control.
        return MOOC_BASE_URL + "knowledge/marg?clazzid=%s&courseid=%s&knowledgeid=%s&cardid=%s&userid=%s&view=json&control=%s";
    }

    public static String taskMsgUnfinishedUrl() {
        // Only userid and type are filled; unfinish=true and the fields list fixed to id and
        // taskcreatetime narrow the reply.
        return MOOC_API_URL + "gas/taskmsg?userid=%s&type=%s&view=json&unfinish=true&fields=id,taskcreatetime";
    }

    /** Creates a class of a course; posted with courseId and name. */
    public static String createClassUrl() {
        return MOOC_API_URL + "teachingClassPhoneManage/phone/createClass";
    }

    public static String updateClassFieldUrl() {
        return MOOC_API_URL + "teachingClassPhoneManage/phone/updateClassFiled";
    }

    public static String submitStudyUrl() {
        // Four placeholders in order: node, userid, clazzid, courseid.
        return MOOC_BASE_URL + "job/submitstudy?node=%s&userid=%s&clazzid=%s&courseid=%s&view=json";
    }

    public static String addZtChapterUrl() {
        return MOOC_API_URL + "phone/data/addztchapter";
    }

    public static String activeTaskListUrl() {
        return MOBILE_LEARN_URL + "ppt/activeAPI/taskactivelist?courseId=%s&classId=%s&uid=%s";
    }

    public static String addIosUnitUrl() {
        // Ends in '?'; the caller appends the parameters.
        return MOBILE_LEARN_URL + "ppt/taskAPI/addIosUnint?";
    }

    public static String addLibResourceUrl() {
        return MOOC_API_URL + "phone/data/addlibresource";
    }

    public static String clazzPersonPageUrl() {
        // Three placeholders: the class id, then offset and limit, which sit inside the fields
        // expression. For example, id 7, offset 0 and limit 20 give
        // "gas/clazz?id=7&fields=person.fields(userId,username,avatarurl).offset(0).limit(20)...".
        return MOOC_API_URL + "gas/clazz?id=%s&fields=person.fields(userId,username,avatarurl).offset(%s).limit(%s)&isteachcourse=true&view=json";
    }

    public static String addIosUnitForStuUrl() {
        return MOBILE_LEARN_URL + "ppt/taskAPI/addIosUnintForStu?";
    }

    public static String importZtChapterUrl() {
        return MOOC_API_URL + "phone/data/import-ztchapter-zt";
    }

    public static String updateClassStateUrl() {
        return MOOC_API_URL + "teachingClassManage/updateClassState?";
    }

    public static String classroomThemeInfoUrl() {
        return MOBILE_LEARN_URL + "classroomapi/classtheme/info?chatId=%s";
    }

    /** The status list of the course activities; a status filter ("status=") may follow. */
    public static String activeStatusListUrl() {
        return MOBILE_LEARN_URL + "ppt/activeAPI/activeStatusList?";
    }

    public static String moveActiveUrl() {
        return MOBILE_LEARN_URL + "ppt/groupAPI/moveActive?";
    }

    public static String moocStatisticsStdUrl() {
        return MOOC_API_URL + "phone/moocAnalysis/statistics-std?courseId=%s&classId=%s";
    }

    public static String addPlanUrl() {
        // The trailing "#INNER" is a URL fragment. A parameter appended after formatting would
        // land in the fragment instead of the query.
        return MOBILE_LEARN_URL + "ppt/taskPlanAPI/addPlan?courseId=%s&classId=%s&puid=%s&source=%s#INNER";
    }

    public static String taskMoveActiveUrl() {
        return MOBILE_LEARN_URL + "ppt/taskAPI/moveActive?";
    }

    public static String courseManageUrl() {
        return MOOC_API_URL + "teachingClassPhoneManage/phone/courseManage?courseId=%s";
    }

    public static String studentSaveRenwuUrl() {
        // String.format with no arguments returns the text unchanged as long as the base holds no
        // '%', so the result equals the plain concatenation.
        return String.format(MOBILE_LEARN_URL + "widget/apis/renwu/studentSaveRenwu?");
    }

    public static String moocStatisticsTchUrl() {
        return MOOC_API_URL + "phone/moocAnalysis/statistics-tch?classId=%s&courseId=%s";
    }

    public static String taskMoveActiveSortUrl() {
        return MOBILE_LEARN_URL + "ppt/taskAPI/moveActivesort?";
    }

    public static String courseFactorsUrl() {
        return MOOC_API_URL + "phone/coursecontroller/factors";
    }

    public static String createTaskAnswerUrl() {
        // Six placeholders; the last one, showSaveBtn, is %d and needs an integer argument.
        return MOBILE_LEARN_URL + "pptAnswer/createTaskAnswer?courseId=%s&classId=%s&source=%s&puid=%s&activePrimary=%s&showSaveBtn=%d";
    }

    public static String sortChapterUrl() {
        return MOOC_API_URL + "phone/edit/sortchapter";
    }

    public static String createPptUrl() {
        return MOBILE_LEARN_URL + "widget/teachingPlan/createPPT?";
    }

    public static String updateOneMsgStatusUrl() {
        // Placeholders fill userid, then the message id.
        return MOOC_API_URL + "api/phone/updateOneMsgStatus?userid=%s&id=%s&view=json";
    }

    public static String groupMoveActiveSortUrl() {
        return MOBILE_LEARN_URL + "ppt/groupAPI/moveActivesort?";
    }

    public static String createChapterPptUrl() {
        return MOBILE_LEARN_URL + "widget/teachingPlan/createChapterPPT";
    }

    public static String v5BindLoginUrl() {
        // Fully fixed: the status=bind and retainStatus=1 parameters are part of the constant
        // text.
        return PASSPORT_URL + "v5/login?status=bind&retainStatus=1";
    }

    public static String groupMoveTpUrl() {
        return MOBILE_LEARN_URL + "ppt/groupAPI/movetp?";
    }

    public static String newResourceActiveUrl() {
        // A fixed host written out here instead of coming from BaseUrls.
        return "http://activity-hub.campus.example/apis/active/resource/newResourceActive";
    }

    public static String selectPersonUrl() {
        // Six placeholders; showSaveBtn is %d and takes an integer.
        return MOBILE_LEARN_URL + "selectperson/goselectperson?courseId=%s&classId=%s&source=%s&uid=%s&activePrimaryId=%s&showSaveBtn=%d";
    }

    public static String taskMoveTpUrl() {
        return MOBILE_LEARN_URL + "ppt/taskAPI/movetp?";
    }

    public static String courseFactorsZtUrl() {
        // Same path as courseFactorsUrl with type=zt added.
        return MOOC_API_URL + "phone/coursecontroller/factors?type=zt";
    }

    public static String v5CustomerUrl() {
        return PASSPORT_URL + "v5/toCustomer";
    }

    public static String sortCPlansUrl() {
        return MOBILE_LEARN_URL + "widget/CWareDataController/sortCPlans";
    }

    public static String simpleActiveUrl() {
        return MOBILE_LEARN_URL + "ppt/activeAPI/getSimpleActive?bsid=%s&uid=%s&clazzid=%s";
    }

    public static String courseBulletFormatUrl() {
        // A literal with no specifiers, so formatting returns it unchanged.
        return String.format("https://course-api.campus.example/edit/coursebulletFormat");
    }

    public static String studentSubmitRenwuUrl() {
        return String.format(MOBILE_LEARN_URL + "widget/apis/renwu/studentSubmitRenwu?");
    }

    public static String createTaskDataUrl() {
        // logId is fixed at 0; the caller fills courseId, classId, source and puid.
        return MOBILE_LEARN_URL + "information/createTaskData?courseId=%s&classId=%s&source=%s&puid=%s&logId=0";
    }

    public static String liveTelecastUrl() {
        return "https://stream.media.example/liveTelecast";
    }

    public static String thesisExistUrl() {
        return MOBILE_LEARN_URL + "thesisapi/exist?classId=%s";
    }

    public static String renwuPublishSettingUrl() {
        return MOBILE_LEARN_URL + "widget/renwu/publishSetting?";
    }

    public static String deletePlanTpUrl() {
        return MOBILE_LEARN_URL + "ppt/planAPI/deletetp?tpid=%s";
    }

    public static String activeLibraryPublishSettingUrl() {
        return MOBILE_LEARN_URL + "widget/renwu/activeLibraryPublishSetting?";
    }

    public static String deleteTeachingPlanUrl() {
        return MOBILE_LEARN_URL + "teachingPlanAPI/deletetp?id=%s";
    }

    public static String liveTelecastSecureUrl() {
        // Returns the same address as liveTelecastUrl.
        return "https://stream.media.example/liveTelecast";
    }

    public static String stuSubmitUrl() {
        return String.format(MOBILE_LEARN_URL + "task/stuSubmit?");
    }

    public static String deleteOneMsgUrl() {
        return MOOC_API_URL + "api/phone/deleteOneMsg?userid=%s&id=%s&view=json";
    }

    public static String analysisScoreV2Url() {
        // Ends with the "#INNER" fragment, like the other analysis pages here, so it must be
        // formatted as a whole, not extended.
        return MOOC_API_URL + "phone/moocAnalysis/analysisScoreV2?courseId=%s&classId=%s#INNER";
    }

    public static String updateIsLookUrl() {
        return MOBILE_LEARN_URL + "ppt/taskAPI/updateIsLook?activeId=%s&uid=%s";
    }

    public static String goDiscussPageUrl() {
        return MOBILE_LEARN_URL + "newdiscuss/godiscuspage?courseId=%s&classId=%s&puid=%s&type=%s&activePriId=%s&source=%s";
    }

    public static String teacherProgressUrl() {
        return MOOC_API_URL + "phone/moocAnalysis/tch-progress?courseId=%s&classId=%s#INNER";
    }

    public static String updateNoticeUrl() {
        return MOBILE_LEARN_URL + "notice/updateNotice?uid=%s&nid=%s";
    }

    public static String editClazzNameUrl() {
        // The class name goes into the query raw, so the caller must URL-encode it; checkClazzName
        // is %d and takes an integer.
        return MOOC_API_URL + "clazz/editclazzname?courseid=%s&clazzid=%s&clazzname=%s&checkClazzName=%d";
    }

    public static String analysisScoreNewUrl() {
        return MOOC_API_URL + "phone/moocAnalysis/analysisScore_new?courseId=%s&classId=%s#INNER";
    }

    public static String uploadFileUrl() {
        return MOOC_API_URL + "phone/uploadfile";
    }

    public static String catelogUrl() {
        return MOOC_API_URL + "tocatelog?courseId=%s";
    }

    public static String statisticChartUrl() {
        return MOOC_API_URL + "phone/moocAnalysis/statistic-chart?courseId=%s&classId=%s#INNER";
    }

    public static String jumpTpUrl() {
        return MOBILE_LEARN_URL + "teachingPlanAPI/jumptp?courseId=%s&uid=%s&fid=%s&tpid=%s";
    }

    public static String visitStatisticUrl() {
        return MOOC_API_URL + "phone/moocAnalysis/visitStatistic_new?courseId=%s&classId=%s#INNER";
    }

    public static String taskStatusUrl() {
        // qtype is fixed to the comma-separated pair work,exam; only classId is filled.
        return MOOC_API_URL + "api/task-status?classId=%s&qtype=work,exam&view=json";
    }

    public static String thirdAqUrl() {
        return MOOC_API_URL + "third/aq?courseid=%s&isphone=true";
    }

    public static String examPassStandardUrl() {
        return MOOC_API_URL + "exam/test/isPassFinishStandard?examid=%s&courseid=%s&classid=%s&view=json";
    }

    public static String examListUrl() {
        return MOOC_API_URL + "phone/moocAnalysis/examList?courseId=%s&classId=%s";
    }

    public static String setBeginsStatusUrl() {
        return MOBILE_LEARN_URL + "ppt/beginsAPI/setStatus?bsid=%s&isbegins=%s&tpid=%s";
    }

    public static String workListUrl() {
        return MOOC_API_URL + "phone/moocAnalysis/workList?courseId=%s&classId=%s";
    }

    public static String mworkSpecialUrl() {
        // Built on COURSE_URL; six placeholders, and needRedirect=true is fixed.
        return COURSE_URL + "android/mworkspecial?workid=%s&schoolid=%s&needRedirect=true&knowledgeid=%s&courseid=%s&curschoolid=%s&userid=%s";
    }

    public static String clazzPersonUrl() {
        return MOOC_API_URL + "gas/clazzperson?courseid=%s&clazzid=%s&userid=%s&view=json&fields=clazzid,clazzname";
    }

    public static String phoneTimeListUrl() {
        return MOBILE_LEARN_URL + "phoneactivehistory/phonetimelist?courseId=%s&classId=%s";
    }

    public static String cookieUrl() {
        return "https://account.campus.example/api/cookie";
    }

    public static String cookiesUrl() {
        // Differs from cookieUrl only by the plural path.
        return "https://account.campus.example/api/cookies";
    }

    public static String clsDetailHistoryUrl(String courseId, String classId, String require, long innerGroupId, int page, int pageNum, int getAllStudent) {
        // Fills the template at once, with classId placed before courseId in the query.
        // innerGroupId, page, pageNum and getAllStudent use %d. require is inserted raw here,
        // whereas clsDetailHistoryStudentUrl encodes it. For example, class "c1", course "k1",
        // group 0, page 1, size 20 give
        // "classId=c1&courseId=k1&innerGroupId=0&require=...&page=1&pageSize=20&getAllStudent=...".
        return String.format(MOOC_API_URL + "teachingClassPhoneManage/phone/fetchClsDetailByHistory_client?classId=%s&courseId=%s&innerGroupId=%d&require=%s&page=%d&pageSize=%d&getAllStudent=%d", classId, courseId, innerGroupId, require, page, pageNum, getAllStudent);
    }

    public static String pwdForAppUrl() {
        // Fixed t=1 and v=9; nothing to format.
        return PASSPORT_URL + "pwd/getpwdforapp?t=1&v=9";
    }

    public static String wrongCollectionTypeUrl() {
        return MOOC_API_URL + "wrong-collection/type?courseId=%s&classId=%s";
    }

    public static String intoClassInviteCodeUrl(String classId, int inviteType) {
        // inviteType is written with %d as the type parameter.
        return String.format(MOOC_API_URL + "teachingClassPhoneManage/phone/intoClassInvitecode?classId=%s&type=%d", classId, inviteType);
    }

    public static String jobFinishedListUrl() {
        // Six placeholders; page and pageSize use %s, so both numbers and strings format.
        return MOOC_API_URL + "api/phone/jobfinishedList?courseid=%s&clazzid=%s&knowledgeid=%s&jobid=%s&page=%s&pageSize=%s&view=json";
    }

    public static String archiveStudentUrl() {
        return MOOC_API_URL + "visit/doarchive/student?clazzid=%s";
    }

    public static String fetchClsDetailUrl(String courseId, String classId, String ut) {
        // Places classId before courseId; ut is passed through unchanged.
        return String.format(MOOC_API_URL + "teachingClassPhoneManage/phone/fetchClsDetail_client?classId=%s&courseId=%s&ut=%s", classId, courseId, ut);
    }

    public static String createTaskGradeUrl() {
        return MOBILE_LEARN_URL + "pptPingFen/createTaskGrade?courseId=%s&classId=%s&source=%s&puid=%s&activePrimary=%s&showSaveBtn=%d";
    }

    public static String v6LoginUrl() {
        return PASSPORT_URL + "v6/login";
    }

    public static String teacherActiveListV2Url(String courseId, String classId, String uid, String mcode, String type) {
        // The type argument is sent as the status parameter.
        return String.format(MOBILE_LEARN_URL + "ppt/taskAPI/getTeacherActiveListV2?courseId=%s&classId=%s&uid=%s&mcode=%s&status=%s", courseId, classId, uid, mcode, type);
    }

    public static String setStatusUrl() {
        return MOBILE_LEARN_URL + "ppt/taskAPI/setstatus?";
    }

    public static String stuSettingTchUrl() {
        return MOOC_API_URL + "teachingClassPhoneManage/phone/stu-setting-tch?courseId=%s";
    }

    public static String courseInfoUrl(String courseId, String userId) {
        // Asks for a fixed list of course fields plus the first ranked class (rankid(1)) with its
        // ids, counts and invite code.
        return String.format(MOOC_API_URL + "gas/course?id=%s&userid=%s&fields=role,bbsid,bulletformat,teacherfactor,objectid,id,infocontent,name,mappingcourseid,classscore,imageurl,isfiled,createrid,clazz.fields(id,name,chatid,bbsid,studentcount,invitecode).rankid(1),coursesetting.fields(id,courseid,hiddencoursecover)&isteachcourse=true&view=json", courseId, userId);
    }

    public static String groupGradeUrl() {
        return MOBILE_LEARN_URL + "pptPingFen/groupGrade?courseId=%s&activePrimaryId=%s&source=%s";
    }

    public static String v9RegisterUrl() {
        return PASSPORT_URL + "v9/register?toIndex=true";
    }

    public static String clazzInfoUrl(String clazzId) {
        // Only the class id is filled; the fields list also pulls the course's id, name and image.
        return String.format(MOOC_API_URL + "gas/clazz?id=%s&fields=id,bbsid,classscore,isstart,chatid,name,state,isthirdaq,isfiled,information,discuss,course.fields(id,name,imageurl)&view=json", clazzId);
    }

    public static String groupTaskStatusUrl() {
        return MOBILE_LEARN_URL + "ppt/groupAPI/getTaskStatus?groupId=%s&uid=%s&tuid=%s";
    }

    public static String planListUrl() {
        // Returns the same template as teachPlanListUrl.
        return MOBILE_LEARN_URL + "ppt/planAPI/list?uid=%s&courseId=%s";
    }

    public static String publishNodeUrl(String courseId, String classId, String chapterId) {
        return String.format(MOOC_API_URL + "course/phone/node/publish?courseId=%s&clazzid=%s&chapterId=%s", courseId, classId, chapterId);
    }

    public static String groupSetDelUrl() {
        return MOBILE_LEARN_URL + "ppt/groupAPI/setdel?aid=%s&status=%s";
    }

    public static String teachPlanListUrl() {
        return MOBILE_LEARN_URL + "ppt/planAPI/list?uid=%s&courseId=%s";
    }

    public static String teachingPlanListUrl() {
        return MOBILE_LEARN_URL + "teachingPlanAPI/list?uid=%s&courseId=%s";
    }

    public static String moocStudentStatsUrl(String courseId, String classId) {
        // Produces the same address that moocStatisticsStdUrl yields once formatted with the same
        // two ids.
        return String.format(MOOC_API_URL + "phone/moocAnalysis/statistics-std?courseId=%s&classId=%s", courseId, classId);
    }

    public static String groupListUrl() {
        return MOBILE_LEARN_URL + "ppt/groupAPI/getList?groupId=%s&uid=%s&status=%s&type=%s&pstart=%s&pconut=%s";
    }

    public static String phoneDataDeleteUrl() {
        return String.format(MOOC_API_URL + "phone/data/delete?");
    }

    public static String updateTpUrl() {
        return MOBILE_LEARN_URL + "ppt/taskAPI/updatetp?";
    }

    public static String preAddQuestionUrl() {
        // appType is fixed at 17; circleId, uid and tid are filled by the caller.
        return MOBILE_LEARN_URL + "pptTestPaper/preAddQuestion?circleId=%s&uid=%s&tid=%s&appType=17";
    }

    /** Clones a course (courseId, puid) into the teacher's own courses; the path is a guess. */
    public static String cloneCourseUrl() {
        return MOOC_API_URL + "phone/coursecontroller/clonecourse?courseId=%s&puid=%s";
    }

    public static String editCourseInfoUrl() {
        return MOOC_API_URL + "phone/coursecontroller/editcourseinfo?courseId=%s";
    }

    public static String mobileVersionUrl(String deviceType) {
        return String.format(PASSPORT_URL + "api/mobile-version?uid=%s&view=json", deviceType);
    }

    public static String quizPreAddQuestionUrl() {
        // A fixed host with appType=15, source=1 and showSaveBtn=0 set in the constant text.
        return "https://classroom.campus.example/pptTestPaper/preAddQuestion2quiz?courseId=%s&classId=%s&uid=%s&appType=15&source=1&showSaveBtn=0";
    }

    public static String goTaskSignUrl() {
        return MOBILE_LEARN_URL + "newsign/gotasksign?circleId=%s&uid=%s&tid=%s&appType=%s";
    }

    public static String courseIndexUrl() {
        return MOOC_API_URL + "phone/courseindex?courseid=%s";
    }

    public static String allFolderUrl(String courseId) {
        return String.format(MOOC_API_URL + "phone/data/allFolder?courseId=%s", courseId);
    }

    public static String groupAddUiUrl() {
        return "http://groups.campus.example/group/addUI?courseId=%s&classId=%s&puid=%s&source=%s";
    }

    public static String loginIndexUrl() {
        return MOBILE_LEARN_URL + "login/index?type=1&app=4&courseId=%s";
    }

    public static String fetchClassStuListUrl(String courseId, String classId) {
        // Places classId before courseId in the query.
        return String.format(MOOC_API_URL + "teachingClassPhoneManage/phone/fetchClassStuList?classId=%s&courseId=%s", classId, courseId);
    }

    public static String groupAnswerUrl() {
        return MOBILE_LEARN_URL + "pptAnswer/groupAnswer?courseId=%s&source=%s";
    }

    public static String phoneDataUrl() {
        // ut=t is fixed; only courseId is filled.
        return MOOC_API_URL + "phone/data?courseId=%s&ut=t";
    }

    public static String phoneDataClassUrl(String classId, String courseId) {
        return String.format(MOOC_API_URL + "phone/data?courseId=%s&classId=%s&&ut=s", classId, courseId);
    }

    public static String toCreateWorkUrl() {
        return MOOC_API_URL + "work/phone/toCreateWork?GroupId=%s";
    }

    public static String examTchUrl() {
        return MOOC_API_URL + "exam/phone/exam-tch?courseId=%s";
    }

    public static String saveTpUrl() {
        return MOBILE_LEARN_URL + "teachingPlanAPI/savetp?uid=%s&courseId=%s&mastSort=%s&fid=%s";
    }

    public static String simulateLoginUrl() {
        // Built on PTR_URL with six placeholders ending in enc.
        return PTR_URL + "android/simulateLogin?courseId=%s&classId=%s&schoolId=%s&userId=%s&ut=%s&enc=%s";
    }

    public static String forwardDataUrl() {
        return String.format(MOOC_API_URL + "phone/data/forwardData?");
    }

    public static String eryaFeedbackUrl() {
        return MOOC_BASE_URL + "erya/feedback";
    }

    public static String isupCourseUrl() {
        return MOBILE_LEARN_URL + "ppt/beginsAPI/isupCrouse?tpid=%s&chartId=%s";
    }

    public static String workPublishListUrl() {
        return MOOC_API_URL + "work/phone/publish-list?courseId=%s";
    }

    public static String integralDetailUrl(String classId, String uid) {
        // Fills classId and uid immediately.
        return String.format(MOBILE_LEARN_URL + "integral/getIntegraldetail?classId=%s&uid=%s", classId, uid);
    }

    public static String analysisJobByNodeUrl() {
        return MOOC_API_URL + "phone/moocAnalysis/analysisJobByNode?courseId=%s&classId=%s&chapterId=%s";
    }

    public static String teachSettingTchUrl() {
        return MOOC_API_URL + "teachingClassPhoneManage/phone/teach-setting-tch?courseId=%s&ut=t";
    }

    public static String setStatusActiveUrl() {
        // Seven placeholders. Title and url are inserted raw, so the caller must encode them or
        // their '&' and '?' characters will break the query.
        return MOBILE_LEARN_URL + "ppt/taskAPI/setstatus?aid=%s&classId=%s&status=%s&uid=%s&title=%s&url=%s&courseId=%s";
    }

    public static String goAddZjUrl() {
        return MOBILE_LEARN_URL + "zj/goAddZjPage?courseId=%s&classId=%s&puid=%s&source=%s";
    }

    public static String thesisHistoryListUrl() {
        return MOBILE_LEARN_URL + "thesis/history/list?courseId=%s&classId=%s&uid=%s&tid=%s";
    }

    public static String publishSettingUrl() {
        return MOOC_API_URL + "course/phone/node/publish-setting?courseId=%s&chapterId=%s&edit=true";
    }

    public static String eryaSavePhoneUrl() {
        return MOOC_BASE_URL + "erya/savephone";
    }

    public static String activeListUrl() {
        return MOBILE_LEARN_URL + "ppt/activeAPI/getActiveList?bsid=%s";
    }

    public static String classroomActiveListUrl() {
        return MOBILE_LEARN_URL + "classroomapi/active/list?chatId=%s&uid=%s&courseId=%s&classId=%s";
    }

    public static String workLibraryUrl() {
        return MOBILE_LEARN_URL + "pptTest/workLibrary?courseId=%s&classId=%s&uid=%s&appType=15&source=%s";
    }

    public static String phoneDataDeleteByIdUrl(String courseId, String dataId) {
        // dataId comes first in the query even though courseId is the first argument.
        return String.format(MOOC_API_URL + "phone/data/delete?dataId=%s&courseId=%s", dataId, courseId);
    }

    public static String classroomAllActivesUrl() {
        return MOBILE_LEARN_URL + "classroomModel/allActives?classroomId=%s&tuid=%s&chatId=%s";
    }

    public static String taskthesisStartUrl() {
        return MOBILE_LEARN_URL + "taskthesis/teacher/start?courseId=%s&classId=%s&source=%s&puid=%s&activePrimaryId=%s";
    }

    public static String updateRetireUrl() {
        return MOOC_API_URL + "teachingClassManage/updateRetire?";
    }

    public static String toScreenStatusUrl() {
        // The only address here on SCREEN_API_URL; it ends in '?' for the caller's parameters.
        return SCREEN_API_URL + "apis/toScreen/toScreenSwitchStatus?";
    }

    public static String jobUnfinishedListUrl() {
        return MOOC_API_URL + "api/phone/jobunfinishedList?courseid=%s&clazzid=%s&knowledgeid=%s&jobid=%s&page=%s&pageSize=%s&view=json";
    }

    public static String updateGroupUrl() {
        return MOOC_API_URL + "teachingClassPhoneManage/phone/updateGroup?";
    }

    public static String taskSetDelUrl() {
        return MOBILE_LEARN_URL + "ppt/taskAPI/setdel?aid=%s&status=%s";
    }

    public static String ananasStatusUrl() {
        return MOOC_API_URL + "ananas/status/";
    }

    public static String updateCustomPointsUrl() {
        return MOOC_API_URL + "teachingClassPhoneManage/phone/updateCustomPoints?";
    }

    public static String preAddQuestionWorkUrl() {
        return MOBILE_LEARN_URL + "pptTestPaper/preAddQuestion?courseId=%s&classId=%s&uid=%s&tid=%s&appType=15&source=%s&showSaveBtn=%d";
    }

    public static String richVideoSubtitleUrl() {
        return MOOC_BASE_URL + "richvideo/subtitle?mid=%s&view=json";
    }

    public static String createInnerGroupUrl() {
        return MOOC_API_URL + "teachingClassPhoneManage/phone/createClsInnerGroup?";
    }

    public static String signGoTaskUrl() {
        return MOBILE_LEARN_URL + "pptSign/gotasksign?courseId=%s&classId=%s&puid=%s&source=%s&showSaveBtn=%d";
    }

    public static String punchUserListFixedUrl() {
        // The same address as punchUserListUrl, left unformatted for the caller's five arguments.
        return "http://workspace.service.example/api/apps/punch/user/list?deptId=%s&uid=%s&clockinDate=%s&datetime=%s&sign=officeApp&enc=%s";
    }

    public static String deleteStuUrl() {
        return MOOC_API_URL + "teachingClassPhoneManage/phone/deleteStu?";
    }

    public static String preSignUrl() {
        return MOBILE_LEARN_URL + "pptSign/preSign?activePrimaryId=%s&sys=1&chatId=%s&general=%s&ls=1&appType=15&classId=%s&uid=%s";
    }

    public static String libarmUrl() {
        return "http://downloads.reader.example/so/libarm.so";
    }

    public static String disMissInnerGroupUrl() {
        return MOOC_API_URL + "teachingClassPhoneManage/phone/disMissClsInnerGroup?";
    }

    public static String quickVoteUrl() {
        return MOBILE_LEARN_URL + "widget/quickvote/goQVote?courseId=%s&classId=%s";
    }

    public static String taskMsgDetailUrl() {
        // Placeholders in order: id, userid, type, limit, offset, orderway. Sorting is fixed to
        // order=time.
        return MOOC_API_URL + "gas/taskmsg?id=%s&userid=%s&type=%s&limit=%s&offset=%s&order=time&orderway=%s&fields=id,userid,taskrefid,classid,courseid,taskcreatetime,taskopentime,taskendtime,status,type,coursename,coursecover,title,dotaskurl,clientexam,finishstandard&view=json";
    }

    public static String classPersonPageUrl(String courseId, String classId, long innerGroupId, int page, int pageNum, int getAllStudent, String clazzPersonId) {
        // The long innerGroupId and the three ints use %d. A null clazzPersonId is printed by %s
        // as the text "null".
        return String.format(MOOC_API_URL + "teachingClassPhoneManage/phone/getclassperson?classId=%s&courseId=%s&innerGroupId=%d&page=%d&pageSize=%d&getAllStudent=%d&lastClazzPersonId=%s", classId, courseId, innerGroupId, page, pageNum, getAllStudent, clazzPersonId);
    }

    public static String studyInfoUrl(String courseId, String classId, String uid, String ut) {
        return String.format(MOBILE_LEARN_URL + "widget/userStudyInfo/studyInfo?classId=%s&courseId=%s&uid=%s&ut=%s", courseId, classId, uid, ut);
    }

    public static String courseClazzUrl(String courseId, String userId) {
        // courseInfoUrl reduced to the class sub-fields.
        return String.format(MOOC_API_URL + "gas/course?id=%s&userid=%s&fields=clazz.fields(id,name,chatid,bbsid,studentcount,invitecode).rankid(1)&view=json", courseId, userId);
    }

    public static String chapterRenameUrl(String courseId, String chapterId, String chapterName, String newName) {
        // The names go in unencoded; a space or '&' in a chapter name must be encoded by the
        // caller.
        return String.format(MOOC_API_URL + "course/phone/chapterrename?courseId=%s&chapterId=%s&chapterName=%s&coursename=%s", courseId, chapterId, chapterName, newName);
    }

    public static String mkdirUrl(String courseId, String dataName, String courseName, String rootId, String open) {
        // dataType=afolder and source=1 are fixed; dataName and courseName go in raw, so the
        // caller encodes them.
        return String.format(MOOC_API_URL + "phone/data/mkdir?courseId=%s&dataName=%s&courseName=%s&rootId=%s&dataType=afolder&source=1&isOpen=%s", courseId, dataName, courseName, rootId, open);
    }

    public static String setLogUrl(String uid, String courseId, String classId, String chapterId, String encode) {
        // A null chapterId drops the parameter altogether, but an empty string keeps "chapterId="
        // with no value. For example, chapterId null gives "...&classId=c1&encode=..." with no
        // chapterId key.
        if (chapterId != null) {
            return String.format(STAT_URL + "log/setlog?uid=%s&courseId=%s&classId=%s&chapterId=%s&encode=%s&view=json", uid, courseId, classId, chapterId, encode);
        }
        return String.format(STAT_URL + "log/setlog?uid=%s&courseId=%s&classId=%s&encode=%s&view=json", uid, courseId, classId, encode);
    }

    public static String toClsSettingUrl() {
        return MOOC_API_URL + "teachingClassPhoneManage/phone/toClsSetting?courseId=%s&classId=%s&ut=t&editClsName=true";
    }

    public static String updateGroupTpUrl() {
        return MOBILE_LEARN_URL + "ppt/groupAPI/updatetp?";
    }

    public static String getTeacherUrl(String courseId) {
        return String.format(MOOC_API_URL + "teachingClassPhoneManage/phone/getTeacher?courseId=%s", courseId);
    }

    public static String monitorVersionUrl(String uid, String version) {
        return String.format(PASSPORT_URL + "api/monitor-version?uid=%s&version=%s&view=json", uid, version);
    }

    public static String activeDetailUrl() {
        return MOBILE_LEARN_URL + "ppt/groupAPI/getActiveDetail?uid=%s&groupId=%s";
    }

    public static String dataSortUrl(String dataId) {
        return String.format(MOOC_API_URL + "phone/data/dataSort?dataId=%s", dataId);
    }

    public static String jumpPlanTpUrl() {
        return MOBILE_LEARN_URL + "ppt/planAPI/jumptp?uid=%s&courseId=%s&tpid=%s&fid=%s";
    }

    public static String studyRecordV3Url(String courseId, String classId) {
        return String.format(MOOC_API_URL + "phone/moocAnalysis/stu/study-record-v3?courseId=%s&classId=%s", courseId, classId);
    }

    public static String courseDetailsStdUrl(String courseId, String classId) {
        return String.format(MOOC_API_URL + "phone/moocAnalysis/coursedetails-std-client?courseId=%s&classId=%s", courseId, classId);
    }

    public static String setCurrentStatusUrl() {
        return MOBILE_LEARN_URL + "ppt/activeAPI/setcurrentstatus?aid=%s&oid=%s&cstatus=%s";
    }

    public static String liveStatusUrl(String vdoid, String streamName) {
        return String.format("https://stream.media.example/liveAPI/getlivestatus?streamName=%s&vdoid=%s", vdoid, streamName);
    }

    public static String studyRecordUrl(String courseId, String classId) {
        return String.format(MOOC_API_URL + "phone/moocAnalysis/stu/studyRecord?courseId=%s&classId=%s", courseId, classId);
    }

    public static String permissionSettingsUrl(String courseId, String teacherId) {
        return String.format(MOOC_API_URL + "teachingClassPhoneManage/phone/courseManage-permissionSettings?courseId=%s&teacherId=%s&view=json", courseId, teacherId);
    }

    public static String userCountUrl() {
        return MOBILE_LEARN_URL + "ppt/beginsAPI/getUsercount?bsid=%s&uid=%s";
    }

    public static String permissionSettingsPlainUrl(String courseId, String teacherId) {
        return String.format(MOOC_API_URL + "teachingClassPhoneManage/phone/courseManage-permissionSettings?courseId=%s&teacherId=%s", courseId, teacherId);
    }

    public static String planListCountUrl(String uid, String courseId) {
        return String.format("http://classroom2.campus.example/ppt/planAPI/listCount?uid=%s&courseId=%s", uid, courseId);
    }

    public static String newChapterUrl(String courseId, String chapterId) {
        return String.format(MOOC_API_URL + "createnewchapter?specialType=newMag&courseId=%s&layer=1&knowledgeId=%s", courseId, chapterId);
    }

    public static String newPublishSettingUrl(String courseId, String classId) {
        return String.format(MOBILE_LEARN_URL + "widget/renwu/newPublishSetting?courseId=%s&classId=%s", courseId, classId);
    }

    public static String classPersonOrderScoreUrl(String courseId, String classId, long innerGroupId, int page, int pageNum, String clazzPersonId, int scoreOrder) {
        return String.format(MOOC_API_URL + "teachingClassPhoneManage/phone/getclassperson_orderactiveScore?classId=%s&courseId=%s&innerGroupId=%d&page=%d&pageSize=%d&lastClazzPersonId=%s&order=%d", classId, courseId, innerGroupId, page, pageNum, clazzPersonId, scoreOrder);
    }

    public static String setLogAltUrl(String uid, String courseId, String classId, String chapterId, String encode) {
        // Builds exactly the same address as setLogUrl for the same arguments.
        if (chapterId != null) {
            return String.format(STAT_URL + "log/setlog?uid=%s&courseId=%s&classId=%s&chapterId=%s&encode=%s&view=json", uid, courseId, classId, chapterId, encode);
        }
        return String.format(STAT_URL + "log/setlog?uid=%s&courseId=%s&classId=%s&encode=%s&view=json", uid, courseId, classId, encode);
    }

    public static String selfServiceUrl(String clazzId, String nodeId, String code, String userId) {
        // All four values are filled in the order clazzid, nodeid, code, userid.
        return String.format(MOOC_API_URL + "courseapi/selfservice?clazzid=%s&nodeid=%s&code=%s&userid=%s", clazzId, nodeId, code, userId);
    }

    public static String saveTaskTpUrl() {
        return MOBILE_LEARN_URL + "ppt/taskAPI/savetp?";
    }

    public static String factorsExportUrl(String courseId) {
        // The same factors path as courseFactorsUrl, with type=exportZT and the course sent as
        // appCourseId.
        return String.format(MOOC_API_URL + "phone/coursecontroller/factors?type=exportZT&appCourseId=%s", courseId);
    }

    public static String teacherNoticeUrl(String courseId) {
        return String.format(MOOC_API_URL + "teachingClassPhoneManage/phone/getTeacher_notice?courseId=%s", courseId);
    }

    public static String ananasJobUrl(String courseId, String classId, String knowledgeId, String nodeId, String jobToken) {
        return String.format(MOOC_API_URL + "ananas/job?jobid=%s&knowledgeid=%s&courseid=%s&clazzid=%s&jtoken=%s", courseId, classId, knowledgeId, nodeId, jobToken);
    }

    public static String punchWifiListUrl(String datetime, String enc) {
        // deptId is not a parameter. It is the fid of the current account from AccountManager,
        // read at call time, so this needs a signed-in account.
        return String.format("http://workspace.service.example/api/apps/punch/dept/wifi/list?deptId=%s&datetime=%s&sign=officeApp&enc=%s", AccountManager.getInstance().getCurrentAccount().getFid(), datetime, enc);
    }

    public static String folderListUrl() {
        return MOOC_API_URL + "phone/data/api/getfolderlist?";
    }

    public static String courseRoleUrl(String courseId, String userId) {
        // Built by concatenation, not formatting. Null ids appear as the text "null", and nothing
        // is encoded.
        return MOOC_API_URL + "courseapi/courseRole?courseId=" + courseId + "&userId=" + userId;
    }

    public static String gotoAddClsUrl() {
        return MOOC_API_URL + "teachingClassPhoneManage/phone/gotoAddCls?courseId=%s&onlyOneCls=true&ut=t";
    }

    public static String changeScoreUrl(String classId, String userId, String attendId, String uid, String score) {
        // Built on STUDY_API_URL. userId is sent as fid and attendId as tid.
        return String.format(STUDY_API_URL + "apis/active/courseintegral/changeScore?classid=%s&fid=%s&tid=%s&uid=%s&score=%s", classId, userId, attendId, uid, score);
    }

    public static String getAttendUrl(String attendId) {
        return String.format(MOBILE_LEARN_URL + "ppt/renwuAPI/getAttend?id=%s", attendId);
    }

    public static String groupAnswerRenwuUrl(String attendId) {
        // The attend id is sent as groupId.
        return String.format(MOBILE_LEARN_URL + "widget/apis/renwu/groupAnswer?groupId=%s", attendId);
    }

    public static String deltpUrl() {
        return MOBILE_LEARN_URL + "ppt/groupAPI/deltp?";
    }

    public static String courseSettingUrl(String courseId, String userId) {
        // courseInfoUrl without the class sub-fields.
        return String.format(MOOC_API_URL + "gas/course?id=%s&userid=%s&fields=role,bbsid,bulletformat,teacherfactor,objectid,id,infocontent,name,mappingcourseid,classscore,imageurl,isfiled,createrid,coursesetting.fields(id,courseid,hiddencoursecover)&isteachcourse=true&view=json", courseId, userId);
    }

    public static String punchUserListUrl(String deptId, String uid, String category, String type, String enc) {
        return String.format("http://workspace.service.example/api/apps/punch/user/list?deptId=%s&uid=%s&clockinDate=%s&datetime=%s&sign=officeApp&enc=%s", deptId, uid, category, type, enc);
    }

    public static String courseOfferedUrl(String courseId) {
        // Built on STUDY_API_BACKUP_URL, like updateCourseOfferedUrl.
        return String.format(STUDY_API_BACKUP_URL + "apis/active/courseOffered/getCourseOffered?courseId=%s", courseId);
    }

    public static String dataListCourseResourceUrl(String courseId, String rootId, String order, int page, int pageNum) {
        // page and pageNum are ints written through %s, so 2 and 20 give "pageNum=2&pageSize=20".
        // order is sent as require.
        return String.format(MOOC_API_URL + "phone/data/courseresource/datalist?courseId=%s&rootId=%s&require=%s&pageNum=%s&pageSize=%s", courseId, rootId, order, page, pageNum);
    }

    public static String dataListUrl(String courseId, String rootId, String order, int page) {
        // dataListCourseResourceUrl without pageSize.
        return String.format(MOOC_API_URL + "phone/data/datalist?courseId=%s&rootId=%s&require=%s&pageNum=%s", courseId, rootId, order, page);
    }

    public static String groupSaveTpUrl() {
        return MOBILE_LEARN_URL + "ppt/groupAPI/savetp?";
    }

    public static String assistantAuthUrl(String courseId, String userId) {
        // The fields list names the permission areas the server reports for the assistant.
        return String.format(MOOC_API_URL + "gas/assistant-authsetting?courseid=%s&userid=%s&fields=statistics,information,notice,homework,discuss,courseset,knowledge,examine,editChapter", courseId, userId);
    }

    public static String asyncActiveLibdataUrl(String courseId, String uid, String classId) {
        return String.format(MOBILE_LEARN_URL + "ppt/taskAPI/asyncActiveLibdata?courseId=%s&uid=%s&classId=%s", courseId, uid, classId);
    }

    public static String taskDeltpUrl() {
        return MOBILE_LEARN_URL + "ppt/taskAPI/deltp?";
    }

    public static String inviteCodeStatusUrl(String courseId, String userId) {
        return String.format("https://invite.campus.example/apis/connectInviteCode/getInviteCodeStatus?courseId=%s&uid=%s", courseId, userId);
    }

    public static String punchMonthListUrl(String yearMonth, String datetime, String enc) {
        // uid is the puid of the current account from AccountManager, read at call time.
        return String.format("http://workspace.service.example/api/apps/punch/user/month/list?uid=%s&yearMonth=%s&datetime=%s&sign=officeApp&enc=%s", AccountManager.getInstance().getCurrentAccount().getPuid(), yearMonth, datetime, enc);
    }

    public static String dataRenameUrl(String dataId, String dataName, String open, boolean openEnabled) {
        // openEnabled decides whether isOpen is sent. For example, open "1" with openEnabled true
        // gives "...&dataName=x&isOpen=1", and with false the parameter is omitted even if open is
        // set.
        if (openEnabled) {
            return String.format(MOOC_API_URL + "phone/data/dataReNameNew?dataId=%s&dataName=%s&isOpen=%s", dataId, dataName, open);
        }
        return String.format(MOOC_API_URL + "phone/data/dataReNameNew?dataId=%s&dataName=%s", dataId, dataName);
    }

    public static String fetchClsDetailPlainUrl(String classId, String courseId) {
        return String.format(MOOC_API_URL + "teachingClassPhoneManage/phone/fetchClsDetail?classId=%s&courseId=%s&ut=t", classId, courseId);
    }

    public static String activeDataV2Url(int id) {
        // A fixed host; the int id is written with %d.
        return String.format("https://classroom.campus.example/ppt/taskAPI/getActiveDataV2?activeId=%d", id);
    }

    public static String ktListUrl(String courseId, String userId, String classId) {
        return String.format(MOBILE_LEARN_URL + "kthd/ktlist?classId=%s&puid=%s&courseId=%s", classId, userId, courseId);
    }

    public static String updateHidCoverUrl(String courseId, int on) {
        // The int flag goes through %s, so 1 becomes "hiddenCourseCover=1".
        return String.format(MOOC_API_URL + "teachingClassPhoneManage/phone/update-hidcoucover?courseId=%s&hiddenCourseCover=%s", courseId, on);
    }

    public static String activeLibraryCountUrl(String courseId, String userId, String classId) {
        return String.format(MOBILE_LEARN_URL + "ppt/taskAPI/getActiveLibraryCount?courseId=%s&uid=%s&classId=%s", courseId, userId, classId);
    }

    public static String editCatelogUrl(String courseId, String chapterId, int isSubView) {
        // isSubView is sent as layer with %d.
        return String.format(MOOC_API_URL + "editnewcatelog2?specialType=new&courseId=%s&chapterId=%s&layer=%d", courseId, chapterId, isSubView);
    }

    public static String punchValidateUrl(String fid, String address, String gps, String datetime, String enc) throws UnsupportedEncodingException {
        // address and gps are URL-encoded as UTF-8 only when StringUtils3 reports them non-empty;
        // otherwise they become "". UTF-8 is a charset every Java platform must support, so the
        // declared exception does not occur in practice.
        if (!StringUtils3.isEmpty(address)) {
            address = URLEncoder.encode(address, "utf-8");
        } else {
            address = "";
        }
        if (!StringUtils3.isEmpty(gps)) {
            gps = URLEncoder.encode(gps, "utf-8");
        } else {
            gps = "";
        }
        // The encoded address fills wifiMac and the encoded gps fills latLng. An empty value
        // leaves the key with nothing after '='.
        return String.format("http://workspace.service.example/api/apps/punch/user/validate?deptId=%s&wifiMac=%s&latLng=%s&datetime=%s&sign=officeApp&enc=%s", fid, address, gps, datetime, enc);
    }

    public static String updateCourseOfferedUrl(String courseId, int on) {
        // on is written with %d as activityTranMode.
        return String.format(STUDY_API_BACKUP_URL + "apis/active/courseOffered/updateCourseOffered?courseId=%s&activityTranMode=%d", courseId, on);
    }

    public static String dataMoveUrl(String dataId, long rootId) {
        // -1 leaves rootId empty
        if (rootId != -1) {
            // %s prints the long in decimal, so rootId 42 gives "rootId=42".
            return String.format(MOOC_API_URL + "phone/data/dataMove?dataId=%s&rootId=%s", dataId, rootId);
        }
        return String.format(MOOC_API_URL + "phone/data/dataMove?dataId=%s&rootId=", dataId);
    }

    public static String editConfigUrl(int type) {
        // A fixed host; the int type goes through %s.
        return String.format("http://classroom3.campus.example/ppt/renwuAPI/geteditconfig?type=%s", type);
    }

    public static String createGroupUrl(String courseId) {
        // The course id is filled immediately.
        return String.format(MOOC_API_URL + "courseapi/createGroup?courseId=%s", courseId);
    }

    public static String activeListSftpUrl(int sftp) {
        return MOBILE_LEARN_URL + "ppt/activeAPI/getActiveList?bsid=%s&sftp=%s";
    }

    public static String assistantAuthSettingUrl() {
        return MOOC_API_URL + "teachingClassManage/assistantAuthSetting?";
    }

    public static String taskStatusRoleUrl(String courseId, String classId, String userId, int status) {
        return String.format(MOBILE_LEARN_URL + "ppt/taskAPI/getTaskStatus?courseId=%s&classId=%s&uid=%s&role=%d", courseId, classId, userId, status);
    }

    public static String punchAddUrl(PunchRecord punchRecord, String enc) throws UnsupportedEncodingException {
        String address = "";
        // Optional fields are encoded only when present; an absent one becomes "", so its key is
        // still sent empty. URLEncoder turns a space into '+'.
        if (!StringUtils3.isEmpty(punchRecord.getClockinAddress())) {
            address = URLEncoder.encode(punchRecord.getClockinAddress(), "utf-8");
        }
        String device = "";
        if (!StringUtils3.isEmpty(punchRecord.getDevice())) {
            device = URLEncoder.encode(punchRecord.getDevice(), "utf-8");
        }
        String lanLat = "";
        // lanLat is tested with StringUtils3.isBlank, while address and device use isEmpty.
        if (!StringUtils3.isBlank(punchRecord.getLanLat())) {
            lanLat = URLEncoder.encode(punchRecord.getLanLat(), "utf-8");
        }
        // wifiMac and wifiName are encoded without a check, and URLEncoder.encode fails on null,
        // so the record must carry both.
        String wifiMac = URLEncoder.encode(punchRecord.getWifiMac(), "utf-8");
        String wifiName = URLEncoder.encode(punchRecord.getWifiName(), "utf-8");
        // duty and automatic use %d, so their getters must return integer types.
        return String.format("http://workspace.service.example/api/apps/punch/user/add?deptId=%s&uid=%s&device=%s&msign=%s&duty=%d&address=%s&automatic=%d&lngLat=%s&wifiName=%s&wifiMac=%s&datetime=%s&sign=officeApp&enc=%s", punchRecord.getDeptId(), punchRecord.getUid(), device, punchRecord.getMsign(), punchRecord.getDuty(), address, punchRecord.getAutomatic(), lanLat, wifiName, wifiMac, punchRecord.getDatetime(), enc);
    }

    public static String taskListUrl(String courseId, String classId, String userId, int status, int page, String uid, int number) {
        return String.format(MOBILE_LEARN_URL + "ppt/taskAPI/getList?courseId=%s&classId=%s&uid=%s&status=%d&type=%d&mcode=%s&role=%d", courseId, classId, userId, status, page, uid, number);
    }

    public static String setInviteCodeStatusUrl(String courseId, String userId, int on) {
        // The int on is written with %d as status.
        return String.format("https://invite.campus.example/apis/connectInviteCode/setInviteCodeStatus?courseId=%s&uid=%s&status=%d", courseId, userId, on);
    }

    public static String classroomPlansUrl(String courseId, String classId, String uid, int pageNum, int number, int pptCount) {
        // Three ints go through %s: pageNum as page, number as pageSize and pptCount as ifPPTList.
        return String.format(MOBILE_LEARN_URL + "widget/teachingPlan/getClassroonPlans?courseId=%s&classId=%s&puid=%s&page=%s&pageSize=%s&ifPPTList=%s", courseId, classId, uid, pageNum, number, pptCount);
    }

    public static String synActiveEnableUrl(String courseId, int status) {
        // -1 reads the setting, any other value writes it
        if (status == -1) {
            return String.format("http://activity-hub.campus.example/apis/config/courseClass/getSynActiveToOtherClassEnable?courseId=%s", courseId);
        }
        // The int status goes through %s, so 1 gives "enable=1" and 0 gives "enable=0".
        return String.format("http://activity-hub.campus.example/apis/config/courseClass/setSynActiveToOtherClassEnable?courseId=%s&enable=%s", courseId, status);
    }

    public static String deleteChapterUrl(String courseId, String chapterId) {
        // chapterId is sent as nodeid.
        return String.format(MOOC_API_URL + "edit/deletechapter?courseid=%s&nodeid=%s", courseId, chapterId);
    }

    public static String deleteCardUrl(String courseId, String uid, String userId, String enc) {
        return String.format(MOOC_API_URL + "courseapi/deletecard?id=%s&courseId=%s&userId=%s&enc=%s", uid, courseId, userId, enc);
    }

    public static String publishSettingEditUrl(String courseId, String chapterId, int isSubView) {
        // isSubView is sent as isChapter with %d.
        return String.format(MOOC_API_URL + "course/phone/node/publish-setting?courseId=%s&chapterId=%s&edit=true&isChapter=%d", courseId, chapterId, isSubView);
    }

    public static String renwuGetActiveUrl(String renwuAid, int def) {
        // def goes through %s as isclone, so 0 gives "isclone=0".
        return String.format(MOBILE_LEARN_URL + "ppt/renwuAPI/getActive?aid=%s&isclone=%s", renwuAid, def);
    }

    public static String batchSetDelUrl(String defaultIds) {
        // The id list is inserted raw; status is fixed at -1.
        return String.format(MOBILE_LEARN_URL + "ppt/taskAPI/batchsetdel?aids=%s&status=-1", defaultIds);
    }

    public static String deleteCPlansUrl() {
        // Formatting a literal with no specifiers returns it unchanged.
        return String.format(MOBILE_LEARN_URL + "widget/CWareDataController/deleteCPlansById");
    }

    public static String asyncActivePageUrl(String courseId, String uid, String classId) {
        return String.format(MOBILE_LEARN_URL + "ppt/taskAPI/asyncActivePage?courseId=%s&uid=%s&classId=%s", courseId, uid, classId);
    }

    public static String punchAddRemarkUrl(PunchRecord punchRecord, String enc, String note, String uid) throws UnsupportedEncodingException {
        String address = "";
        // Same encoding steps as punchAddUrl, plus an optional remark.
        if (!StringUtils3.isEmpty(punchRecord.getClockinAddress())) {
            address = URLEncoder.encode(punchRecord.getClockinAddress(), "utf-8");
        }
        String device = "";
        if (!StringUtils3.isEmpty(punchRecord.getDevice())) {
            device = URLEncoder.encode(punchRecord.getDevice(), "utf-8");
        }
        String latlng = "";
        if (!StringUtils3.isBlank(punchRecord.getLanLat())) {
            latlng = URLEncoder.encode(punchRecord.getLanLat(), "utf-8");
        }
        String remark = "";
        // A blank note sends "remark=" with no value; otherwise it is UTF-8 encoded.
        if (!StringUtils3.isBlank(note)) {
            remark = URLEncoder.encode(note, "utf-8");
        }
        String wifiMac = URLEncoder.encode(punchRecord.getWifiMac(), "utf-8");
        String wifiName = URLEncoder.encode(punchRecord.getWifiName(), "utf-8");
        // Same add address as punchAddUrl, with fixed code=-1 and two extra keys: remark, and
        // objectId taken raw from uid.
        return String.format("http://workspace.service.example/api/apps/punch/user/add?deptId=%s&uid=%s&device=%s&msign=%s&duty=%d&address=%s&automatic=%d&lngLat=%s&wifiName=%s&wifiMac=%s&datetime=%s&sign=officeApp&enc=%s&code=-1&remark=%s&objectId=%s", punchRecord.getDeptId(), punchRecord.getUid(), device, punchRecord.getMsign(), punchRecord.getDuty(), address, punchRecord.getAutomatic(), latlng, wifiName, wifiMac, punchRecord.getDatetime(), enc, remark, uid);
    }

    public static String chapterSearchUrl(String courseId, String appSecret, int page, int pageNum, int type, String keyword, String timestamp, int enc) {
        return String.format("http://search.campus.example/service/fullTextSearchInterface/getChapter?courseId=%s&searchValue=%s&st=%d&sz=%d&level=%d&dts=%s&reqENC=%s&published=%d", courseId, appSecret, page, pageNum, type, keyword, timestamp, enc);
    }

    public static String cardsUrl(String clazzId, String courseId, String knowledgeId, int cardOrder, int isPhone, String enc) {
        // AppFlags.isAnalyticsEnabled is read on every call and picks MOOC_API_URL over
        // MOOC_BASE_URL; the query is identical in both branches. cardOrder goes through %s as
        // num, and isPhone through %d.
        if (AppFlags.isAnalyticsEnabled) {
            return String.format(MOOC_API_URL + "knowledge/cards?clazzid=%s&courseid=%s&knowledgeid=%s&num=%s&isPhone=%d&control=%s", clazzId, courseId, knowledgeId, cardOrder, isPhone, enc);
        }
        return String.format(MOOC_BASE_URL + "knowledge/cards?clazzid=%s&courseid=%s&knowledgeid=%s&num=%s&isPhone=%d&control=%s", clazzId, courseId, knowledgeId, cardOrder, isPhone, enc);
    }

    public static String punchEditUrl(PunchRecord punchRecord, String enc) throws UnsupportedEncodingException {
        String address = "";
        // Encoding mirrors punchAddUrl; wifiMac and wifiName must again be non-null.
        if (!StringUtils3.isEmpty(punchRecord.getClockinAddress())) {
            address = URLEncoder.encode(punchRecord.getClockinAddress(), "utf-8");
        }
        String device = "";
        if (!StringUtils3.isEmpty(punchRecord.getDevice())) {
            device = URLEncoder.encode(punchRecord.getDevice(), "utf-8");
        }
        String latlng = "";
        if (!StringUtils3.isBlank(punchRecord.getLanLat())) {
            latlng = URLEncoder.encode(punchRecord.getLanLat(), "utf-8");
        }
        String wifiMac = URLEncoder.encode(punchRecord.getWifiMac(), "utf-8");
        String wifiName = URLEncoder.encode(punchRecord.getWifiName(), "utf-8");
        // Unlike the add addresses, this sends no automatic parameter and appends the record id
        // with %d, so getId must return an integer type.
        return String.format("http://workspace.service.example/api/apps/punch/user/edit?deptId=%s&uid=%s&device=%s&msign=%s&duty=%d&address=%s&lngLat=%s&wifiName=%s&wifiMac=%s&datetime=%s&sign=officeApp&enc=%s&id=%d", punchRecord.getDeptId(), punchRecord.getUid(), device, punchRecord.getMsign(), punchRecord.getDuty(), address, latlng, wifiName, wifiMac, punchRecord.getDatetime(), enc, punchRecord.getId());
    }

    public static String newActiveLibraryPublishUrl(String courseId, String classId, String aid) {
        // activeLibraryOrNotBegin=1 is fixed; aid comes first in the query.
        return String.format(MOBILE_LEARN_URL + "widget/renwu/newActiveLibraryPublishSetting?aid=%s&courseId=%s&classId=%s&activeLibraryOrNotBegin=1", aid, courseId, classId);
    }

    public static String classPersonOrderIsStudentUrl(String courseId, String classId, long innerGroupId, int page, int pageNum, String clazzPersonId, int rightId) {
        // rightId is sent as order, and the student view is forced with isStudent=1.
        return String.format(MOOC_API_URL + "teachingClassPhoneManage/phone/getclassperson_orderactiveScore?classId=%s&courseId=%s&innerGroupId=%d&page=%d&pageSize=%d&order=%d&lastClazzPersonId=%s&isStudent=1&view=json", classId, courseId, innerGroupId, page, pageNum, rightId, clazzPersonId);
    }

    public static String punchEditRemarkUrl(PunchRecord punchRecord, String enc, String note, String uid) throws UnsupportedEncodingException {
        // Same steps as punchEditUrl, plus the remark encoding used in punchAddRemarkUrl.
        String address = "";
        if (!StringUtils3.isEmpty(punchRecord.getClockinAddress())) {
            address = URLEncoder.encode(punchRecord.getClockinAddress(), "utf-8");
        }
        String device = "";
        if (!StringUtils3.isEmpty(punchRecord.getDevice())) {
            device = URLEncoder.encode(punchRecord.getDevice(), "utf-8");
        }
        String latlng = "";
        if (!StringUtils3.isBlank(punchRecord.getLanLat())) {
            latlng = URLEncoder.encode(punchRecord.getLanLat(), "utf-8");
        }
        String remark = "";
        if (!StringUtils3.isBlank(note)) {
            remark = URLEncoder.encode(note, "utf-8");
        }
        String wifiMac = URLEncoder.encode(punchRecord.getWifiMac(), "utf-8");
        String wifiName = URLEncoder.encode(punchRecord.getWifiName(), "utf-8");
        // After the record id it adds code=-1, the encoded remark and objectId from uid.
        return String.format("http://workspace.service.example/api/apps/punch/user/edit?deptId=%s&uid=%s&device=%s&msign=%s&duty=%d&address=%s&lngLat=%s&wifiName=%s&wifiMac=%s&datetime=%s&sign=officeApp&enc=%s&id=%d&code=-1&remark=%s&objectId=%s", punchRecord.getDeptId(), punchRecord.getUid(), device, punchRecord.getMsign(), punchRecord.getDuty(), address, latlng, wifiName, wifiMac, punchRecord.getDatetime(), enc, punchRecord.getId(), remark, uid);
    }

    public static String endActiveUrl(long aid, String classId, String courseId) {
        // Built on STUDY_API_URL; the long id uses %d.
        return String.format(STUDY_API_URL + "apis/active/common/endActive?activeId=%d&classId=%s&courseId=%s", aid, classId, courseId);
    }

    public static String restartActiveUrl(long activeId) {
        // The long id goes through %s, and timeLong is always sent empty.
        return String.format("https://classroom.campus.example/widget/active/restartActive?activePrimaryId=%s&timeLong=", activeId);
    }

    public static String classPersonStudentUrl(String courseId, String classId, long innerGroupId, int page, int pageNum, String clazzPersonId) {
        // Forces isStudent=1 and view=json; null clazzPersonId becomes "null".
        return String.format(MOOC_API_URL + "teachingClassPhoneManage/phone/getclassperson?classId=%s&courseId=%s&innerGroupId=%d&page=%d&pageSize=%d&lastClazzPersonId=%s&isStudent=1&view=json", classId, courseId, innerGroupId, page, pageNum, clazzPersonId);
    }

    public static String clsDetailHistoryStudentUrl(String classId, String courseId, String require, long innerGroupId, int page, int pageNum) {
        // Starts from the raw value, so the raw require is used if encoding throws.
        String requireEnc = require;
        try {
            // URLEncoder.encode fails on null, so require must not be null. Java requires UTF-8
            // support, so the catch below is not reached in practice.
            requireEnc = URLEncoder.encode(require, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Unlike clsDetailHistoryUrl it sends the encoded require and isStudent=1, with no
        // getAllStudent parameter.
        return String.format(MOOC_API_URL + "teachingClassPhoneManage/phone/fetchClsDetailByHistory_client?classId=%s&courseId=%s&innerGroupId=%d&require=%s&page=%d&pageSize=%d&isStudent=1", classId, courseId, innerGroupId, requireEnc, page, pageNum);
    }

    // Addresses below are named by the api method they call on the configurable mobile host.

    /** The chapters of a course; the caller fills courseId, classId and puid. */
    public static String getCourseDataUrl() {
        // A template with three %s placeholders, filled by the caller in the order shown.
        return MOBILE_LEARN_URL + "apis/courseData?courseId=%s&classId=%s&puid=%s";
    }

    /** The course's own page, to share. */
    public static String getCoursePageUrl(String courseId) {
        // The course id is filled at once and not encoded.
        return String.format(MOBILE_LEARN_URL + "apis/coursePage?courseId=%s", courseId);
    }

    /** The homework of a class; the caller fills courseId and classId. */
    public static String getHomeworkUrl() {
        return MOBILE_LEARN_URL + "apis/homework?courseId=%s&classId=%s";
    }

    /** The statistics of a class; the caller fills courseId and classId. */
    public static String getStatisticsUrl() {
        return MOBILE_LEARN_URL + "apis/statistics?courseId=%s&classId=%s";
    }

    /** The exams of a class; the caller fills courseId and classId. */
    public static String getExamUrl() {
        return MOBILE_LEARN_URL + "apis/exam?courseId=%s&classId=%s";
    }

    /** Takes chapters to import into a course (posted as a form). */
    public static String getImportChapterUrl() {
        return MOBILE_LEARN_URL + "apis/importChapter";
    }

    /** Takes a new course cover (posted as a form). */
    public static String getUploadCoverUrl() {
        return MOBILE_LEARN_URL + "apis/uploadCover";
    }

    /** The task points of a chapter, to hand them out to the class. */
    public static String getTaskPointUrl(String courseId, String classId, String knowledgeId) {
        return String.format(MOBILE_LEARN_URL + "apis/taskPoint?courseId=%s&classId=%s&knowledgeId=%s", courseId, classId, knowledgeId);
    }

    /** Takes resources to import into a course (posted as a form). */
    public static String getImportResourceUrl() {
        return MOBILE_LEARN_URL + "apis/importResource";
    }

    /** Takes a slide show for a class (posted as a form). */
    public static String getClassPptUploadUrl() {
        return MOBILE_LEARN_URL + "apis/classPptUpload";
    }

    /** Deletes a mission; the caller fills its id and the type (integers). */
    public static String missionDeleteUrl() {
        // Both placeholders are %d, so the caller must pass integer arguments; a String would make
        // String.format throw.
        return MOBILE_LEARN_URL + "apis/missionDelete?aid=%d&type=%d";
    }

    /** Deletes a homework; the caller fills the user's puid and the homework id. */
    public static String deleteHomeworkUrl() {
        return MOBILE_LEARN_URL + "apis/deleteHomework?puid=%s&id=%s";
    }

    /** A student's record in a class, as the viewer (ut) sees it. */
    public static String getStudentDetailUrl(String classId, String courseId, String studentUid, String ut) {
        // The student's id is sent under the uid key.
        return String.format(MOBILE_LEARN_URL + "apis/studentDetail?classId=%s&courseId=%s&uid=%s&ut=%s", classId, courseId, studentUid, ut);
    }

    /** One page of the teacher's earlier tasks (the task library), for a class of a course. */
    public static String getMissionListUrl(String uid, int pageSize, int page, String classId, String courseId, String fromCourseId) {
        // pageSize and page use %d and come before the ids in the query.
        return String.format(MOBILE_LEARN_URL + "apis/missionLibrary?uid=%s&pageSize=%d&page=%d&classId=%s&courseId=%s&fromCourseId=%s",
                uid, pageSize, page, classId, courseId, fromCourseId);
    }

    /** Searches or filters the task library (posted as a form). */
    public static String getMissionSearchUrl() {
        return MOBILE_LEARN_URL + "apis/missionLibrarySearch";
    }

    /** The web page of one task of the library, for a class of a course. */
    public static String getTaskDetailUrl(String aid, String courseId, String classId) {
        // aid comes first, then courseId and classId, all unencoded.
        return String.format(MOBILE_LEARN_URL + "apis/missionDetail?aid=%s&courseId=%s&classId=%s", aid, courseId, classId);
    }
}
