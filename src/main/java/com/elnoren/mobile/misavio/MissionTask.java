package com.elnoren.mobile.misavio;

/**
 * A class task being edited: where it belongs (course, class, the teacher's puid), its title and
 * content, and the version the server holds of it.
 */
public class MissionTask {

    private String classId;
    private String courseId;
    private String puid;
    private String title;
    private String content;
    private String currentVersion;

    public String getClassId() {
        return classId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getPuid() {
        return puid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }
}
