/*
 * Response parser for the teacher list request that reads the body into a string and lets the
 * fragment turn that JSON into TeacherListData.
 */
package app.course.chapter;

import app.net.livedata.TypeToken;

import com.elnoren.misavio.common.model.TeacherListData;

import java.io.IOException;

import okhttp3.ResponseBody;

public class TeacherListParser extends TypeToken<TeacherListData> {
    public final ClassStudentFragment fragment;

    public TeacherListParser(ClassStudentFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public TeacherListData parseBody(ResponseBody responseBody) throws IOException {
        // OkHttp's string() reads the whole body and closes it, so the body can be read only once.
        String s = responseBody.string();
        return ClassStudentFragment.parseTeacherJsonFor(fragment, s);
    }
}
