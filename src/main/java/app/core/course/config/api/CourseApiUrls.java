/*
 * Returns a String.format pattern, not a finished address. Callers fill the four placeholders in
 * order, and the last one must be an integer because %d rejects a string.
 */
package app.core.course.config.api;

import app.config.ApiUrls;

/**
 * Addresses of the course pages opened from a group, on the configurable mobile host.
 */
public class CourseApiUrls {

    /**
     * The page that puts a group's course catalogue on the screen being cast; a format text taking
     * the group id, puid, uid and the source type (%d), in that order.
     */
    public static String courseCatalogToScreenUrl() {
        return ApiUrls.MOBILE_LEARN_URL + "apis/course/courseCatalogToScreen?circleId=%s&puid=%s&uid=%s&type=%d";
    }
}
