package app.course.chapter;

import b.o.a.c.a_2;

import com.elnoren.misavio.common.model.StudentCourseDetail;

import java.util.List;

/**
 * Gson type token for a list of StudentCourseDetail used by StudentDetailParser.
 */
public class StudentDetailTypeToken extends a_2<List<StudentCourseDetail>> {

    public final StudentDetailParser owner;

    public StudentDetailTypeToken(StudentDetailParser owner){
        this.owner = owner;
    }
}
