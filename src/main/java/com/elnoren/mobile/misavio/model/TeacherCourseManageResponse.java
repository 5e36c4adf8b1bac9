package com.elnoren.mobile.misavio.model;

/**
 * TeacherCourseManageResponse.
 */
public class TeacherCourseManageResponse {

    public static class DataBean {
    }
}
