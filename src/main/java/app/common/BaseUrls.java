/*
 * Holds the addresses in static fields that are not final.
 */
package app.common;

import app.config.ApiUrls;

/**
 * Base addresses of the app's servers, as the server settings in app.config.ApiUrls give them
 * when this class is loaded.
 */
public class BaseUrls {
    /**
     * Being non-final, any base can be repointed at run time, and readers see the current value.
     */
    public static String MOOC_API_URL = ApiUrls.MOOC_API_URL;
    public static String MOOC_BASE_URL = ApiUrls.MOOC_BASE_URL;
    public static String COURSE_URL = ApiUrls.COURSE_URL;
    public static String MOBILE_LEARN_URL = ApiUrls.MOBILE_LEARN_URL;
    public static String PASSPORT_URL = ApiUrls.PASSPORT_URL;
    public static String PTR_URL = ApiUrls.PTR_URL;
    public static String STAT_URL = ApiUrls.STAT_URL;
    public static String STUDY_API_URL = ApiUrls.STUDY_API_URL;
    public static String STUDY_API_BACKUP_URL = ApiUrls.STUDY_API_BACKUP_URL;
    /**
     * The only base composed here: the screen subdomain of ApiUrls.DOMAIN with a trailing slash,
     * so paths append without another separator.
     */
    public static String SCREEN_API_URL = "https://screen." + ApiUrls.DOMAIN + "/";
}
