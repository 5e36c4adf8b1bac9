/*
 * Response parser that reads the whole HTTP body as a string and hands it, with the held activity,
 * to TeacherCourseMangeActivity.parseCourseAuthorities for the list of course authorities.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.CourseAuthority;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;

public class CourseAuthorityParser extends TypeToken<List<CourseAuthority>> {
    public final TeacherCourseMangeActivity activity;

    public CourseAuthorityParser(TeacherCourseMangeActivity activity) {
        this.activity=activity;
    }

    @Override
    public List<CourseAuthority> parseBody(ResponseBody responseBody) throws IOException {
        // OkHttp's string() reads the body fully and closes it, so the body can be consumed only
        // once.
        return TeacherCourseMangeActivity.parseCourseAuthorities(activity,responseBody.string());
    }
}
