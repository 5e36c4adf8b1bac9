/*
 * Gives api clients the course host through four fields copied from app.config.ApiUrls once, when
 * the class first initialises, and through getImportNotesUrl, which reads ApiUrls.MOOC_API_URL on
 * every call.
 */
package app.api.urls;

import app.config.ApiUrls;

/**
 * The course server's base address for the api clients (their requests carry full urls, the base
 * only has to be the course host) and the course addresses kept here. The host comes from the
 * server settings in app.config.ApiUrls.
 */
public class ServerUrls {

    public static String DEFAULT_URL = ApiUrls.MOOC_API_URL;

    public static String defaultUrl = ApiUrls.MOOC_API_URL;

    public static String MOOC_API_URL = ApiUrls.MOOC_API_URL;

    public static String MOOC_BASE_URL = ApiUrls.MOOC_BASE_URL;

    /**
     * Posts the shared notes (courseId and a JSON array of name, link and cid) into the course
     * chapters.
     */
    public static String getImportNotesUrl() {
        // The full name is needed because the import of app.config.ApiUrls hides the same-package
        // ApiUrls.
        return app.api.urls.ApiUrls.url(ApiUrls.MOOC_API_URL, "gas/course/importnotes");
    }
}
