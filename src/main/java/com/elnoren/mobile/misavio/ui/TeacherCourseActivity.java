package com.elnoren.mobile.misavio.ui;

/**
 * TeacherCourseActivity.
 */
public class TeacherCourseActivity {
}
