/*
 * Builds web page addresses by joining a path onto the mobile learning base through ApiUrls.url.
 */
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

    /**
     * The group's web page, as a format taking the group id, the user's puid and uid and where it
     * is opened from (a number).
     */
    public static String getGroupUrlFormat() {
        // String.format must fill the four placeholders in order with three strings and then an
        // int, such as 1; a non-integer for %d throws.
        return ApiUrls.url(app.config.ApiUrls.MOBILE_LEARN_URL, "apis/groupPage") + "?groupId=%s&puid=%s&uid=%s&from=%d";
    }
}
