package app.config;

import app.common.util.StringUtils2;

/**
 * Server base URLs. They are mutable, so code that reads them before the setters run gets the
 * defaults.
 */
public class ApiUrls {
    // Base URLs
    public static String DOMAIN = "learnhub.example";
    public static String MOOC_API_URL = "https://api1.learnhub.example/";
    public static String COURSE_URL = "http://classes.learnhub.example/";
    public static String FANYAPP_URL = "http://app.learnhub.example/";
    public static String PTR_URL = "http://relay.learnhub.example/";
    public static String PASSPORT_URL = "https://login.learnhub.example/";
    public static String STAT_URL = "https://stats.learnhub.example/";

    // Other service URLs
    public static final String YZ_URL = "http://portal4.learnhub.example/";
    public static String MOBILE_LEARN_URL = "https://mobile.learnhub.example/";
    public static String X_URL = "https://extra.learnhub.example/";
    public static String STUDY_API_URL = "http://lessons.learnhub.example/";
    public static String STUDY_API_BACKUP_URL = "http://lessons.learnhub.example/";
    public static String MOOC_BASE_URL = "http://www.learnhub.example/";
    public static String CLOUD_URL = "https://dalnetia.example/";
    /** Host of the notes api (quick phrases). */
    public static String NOTE_URL = "http://notes.example/";
    /** Host of the live streaming api (room status, replay time, online count). */
    public static String LIVE_URL = "https://stream.media-host.example/";
    public static String PHOTO_URL = "http://photo.avatars.example/";
    /** Host of the forward screen's device check and magazine/course push (app.chat.forward.ForwardApi.losUrl). */
    public static String LOS_URL = app.chat.forward.ForwardApi.losUrl;
    /** Host of the apps api (recent records sync). */
    public static String APPS_URL = "https://apps.learning.example/";
    /** Host of the todo/schedule sync api. */
    public static String TODO_URL = "https://todo.schedule.example/";
    /** Where requests to the file server that the code names by its address (AppConfig.FILE_API_URL) go. */
    public static String FILE_API_URL = "http://127.0.0.1/file-apis/";
    /** Host of the class activity api (apis/active/resource/newResourceActive: resources handed out to a class). */
    public static String ACTIVITY_URL = "http://activity-hub.campus.example/";
    /** Where the approval reminder service (oa.approval.ApiConfig.SUPPORT_BASE_URL) is reached. */
    public static String SUPPORT_URL = "http://support.office.example/";

    // URL setters
    public static void setAllUrls(String course, String fanyapp, String mooc,
            String passport, String ptr, String stat) {
        setCourseUrl(course);
        setFanyappUrl(fanyapp);
        setMoocApiUrl(mooc);
        setPassportUrl(passport);
        setPtrUrl(ptr);
        setStatUrl(stat);
    }

    public static void setFanyappUrl(String url) {
        // A slash is appended, so callers should pass URLs without a trailing slash, or the result
        // ends in two slashes.
        FANYAPP_URL = StringUtils2.isEmpty(url) ? "http://app.learnhub.example/" : url + "/";
    }

    public static void setPtrUrl(String url) {
        // The empty fallback here is the login host, not the relay host that PTR_URL starts with.
        PTR_URL = StringUtils2.isEmpty(url) ? "https://login.learnhub.example/" : url + "/";
    }

    public static void setCourseUrl(String url) {
        COURSE_URL = StringUtils2.isEmpty(url) ? "http://classes.learnhub.example/" : url + "/";
    }

    public static void setPassportUrl(String url) {
        PASSPORT_URL =
                StringUtils2.isEmpty(url) ? "https://login.learnhub.example/" : url + "/";
    }

    public static void setMoocApiUrl(String url) {
        if (StringUtils2.isEmpty(url)) {
            MOOC_API_URL = "https://api1.learnhub.example/";
            DOMAIN = "learnhub.example";
        } else {
            MOOC_API_URL = url + "/";
            int firstDot = url.indexOf(".");
            // A URL with no dot leaves DOMAIN at its previous value.
            if (firstDot > -1) {
                DOMAIN = url.substring(firstDot + 1);
            }
        }
    }

    public static void setPhotoUrl(String url) {
        PHOTO_URL = StringUtils2.isEmpty(url) ? "http://photo.avatars.example/" : url + "/";
    }

    public static void setStatUrl(String url) {
        STAT_URL = StringUtils2.isEmpty(url) ? "https://stats.learnhub.example/" : url + "/";
    }
}
