/*
 * Static holders for the currently chosen course and class, shared app-wide; both start null until
 * assigned.
 */
package app.model.parcel;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;

/**
 * 课程选择类
 */
public class CourseSelection {
    public static Course course;
    public static Clazz clazz;
}
