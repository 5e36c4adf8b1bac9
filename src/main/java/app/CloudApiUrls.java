/*
 * Hands the course detail its two cloud addresses by delegating: the study info address goes to
 * app.common.config.ApiUrls and the token check to app.api.urls.ApiUrls.
 */
package app;

/**
 * The cloud study addresses the course detail asks: a person's study info and the token check.
 */
public class CloudApiUrls {

    public static String studyInfoUrl(String courseId, String classId, String uid, String ut) {
        return app.common.config.ApiUrls.studyInfoUrl(courseId, classId, uid, ut);
    }

    public static String tokenValidUrl() {
        return app.api.urls.ApiUrls.tokenValidUrl();
    }
}
