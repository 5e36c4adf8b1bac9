package com.elnoren.mobile.group.bean;


/**
 * A class of a course as the course group list shows it.
 */
public class CourseGroupClassItem {

    private String classId;
    private String courseId;
    private String name;
    private int bId;
    private String bName;
    private int rule;
    private String chatId;
    private String classBbsid;

    public CourseGroupClassItem() {
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setbId(int bId) {
        this.bId = bId;
    }

    public void setbName(String bName) {
        this.bName = bName;
    }

    public int getRule() {
        return rule;
    }

    public void setRule(int rule) {
        this.rule = rule;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getClassBbsid() {
        return classBbsid;
    }

    public void setClassBbsid(String classBbsid) {
        this.classBbsid = classBbsid;
    }
}
