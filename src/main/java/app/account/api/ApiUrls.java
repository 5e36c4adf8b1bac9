/*
 * Builds course-related request URLs by appending a path and query template to CourseApi.baseUrl
 * and filling its placeholders with String.format. The methods share no state, and each call
 * returns a new string.
 */
package app.account.api;

/**
 * 课程相关请求 URL 的生成入口。
 */
public final class ApiUrls {

    /**
     * 课程详情 URL。
     */
    public static String courseDetailUrl(String courseId, String userId) {
        // The ids are inserted as given, without URL encoding. A null id becomes the text null in
        // the query.
        return String.format(CourseApi.baseUrl +
                        "gas/course?id=%s&userid=%s&fields=role,bbsid,bulletformat,teacherfactor,objectid,id,infocontent,name,mappingcourseid,classscore,imageurl,isfiled,createrid,coursesetting.fields(id,courseid,hiddencoursecover)&isteachcourse=true&view=json",
                courseId, userId);
    }

    /**
     * 课程班级列表 URL。
     */
    public static String courseClazzUrl(String courseId, String userId) {
        return String.format(CourseApi.baseUrl +
                        "gas/course?id=%s&userid=%s&fields=clazz.fields(id,name,chatid,bbsid,studentcount,invitecode).rankid(1)&view=json",
                courseId, userId);
    }

    /**
     * 作业本列表 URL。
     */
    public static String workLibListUrl(String courseId, String classId, int openMode) {
        // openMode is an int formatted through %s, so a value of 2 yields openMode=2.
        return String.format(CourseApi.baseUrl + "work/phone/workLib-list?courseId=%s&classId=%s&openMode=%s",
                courseId, classId, openMode);
    }
}
