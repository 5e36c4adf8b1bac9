/*
 * Subclassing TypeToken keeps the List<StudentCourseDetail> type argument at runtime, and
 * StudentDetailParser passes it to Gson to read the detail array.
 */
package app.course.chapter;

import com.google.gson.reflect.TypeToken;

import com.elnoren.misavio.common.model.StudentCourseDetail;

import java.util.List;

public class StudentDetailTypeToken extends TypeToken<List<StudentCourseDetail>> {

    public final StudentDetailParser owner;

    public StudentDetailTypeToken(StudentDetailParser owner){
        this.owner = owner;
    }
}
