/*
 * Response parser for a Course: parseBody reads the whole OkHttp body as one string and hands it,
 * with the held ClassTaskActivity, to ClassTaskActivity.parseCourse. An IOException from reading
 * the body propagates to the caller.
 */
package app.misavio.listener;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.ui.ClassTaskActivity;

import java.io.IOException;

import app.net.livedata.TypeToken;
import okhttp3.ResponseBody;

public class ClassTaskCourseParser extends TypeToken<Course> {


    public final ClassTaskActivity activity;

    public ClassTaskCourseParser(ClassTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public Course parseBody(ResponseBody body) throws IOException {
        return ClassTaskActivity.parseCourse(activity, body.string());
    }
}
