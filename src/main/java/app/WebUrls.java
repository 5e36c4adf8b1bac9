/*
 * Builds web page addresses through app.api.urls.ApiUrls.url, which appends each name/value pair
 * as a query parameter.
 */
package app;


/**
 * Addresses of the web pages the app shows in its viewer (the host from the server settings).
 */
public class WebUrls {

    /** A class's activity history, as the phone shows it. */
    public static String getPhoneActiveHistoryUrl(String courseId, String classId, int type) {
        // The path has no "apis/" prefix. courseId "c1", classId "k2" and type 3 give
        // widget/active/history?courseid=…&classid=…&type=… with each value passed through encode.
        return app.api.urls.ApiUrls.url(app.config.ApiUrls.MOBILE_LEARN_URL, "widget/active/history",
                "courseid", courseId, "classid", classId, "type", type);
    }
}
