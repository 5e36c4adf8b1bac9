package app.mobile.web.api.urls;

import app.api.urls.ApiUrls;

/**
 * Addresses of the web pages the app opens in its web viewer; they go through the configurable
 * host like every other address.
 */
public class WebApiUrls {

    /** The page that creates a course in a resource folder (the folder goes in the viewer's extras). */
    public static String changeActiveNameUrl() {
        return ApiUrls.url(app.config.ApiUrls.MOBILE_LEARN_URL, "apis/changeActiveName");
    }
}
