/*
 * Opens the course preparation list for a course named by the page. The JSON params supply
 * courseId and courseName, which are copied into a new Course passed to
 * CoursePreparationListActivity. The screen is started without a request code, so nothing is
 * reported back to the page.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import app.readsubject.TargetNames;

import com.elnoren.misavio.aphone.ui.course.CoursePreparationListActivity;
import com.elnoren.misavio.common.model.Course;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.StringUtils3;

/**
 * 打开课程备课列表
 */

@TargetNames(name = "CLIENT_COURSE_SHARED_LIB")
@NBSInstrumented
public class CourseShareAction extends BaseHandler {

    public CourseShareAction(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    public void openCoursePreparation(String params) {
        try {
            // Null or empty params end the call before any parsing.
            if (StringUtils3.isEmpty(params))
                return;
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(params);
            // Missing keys come back from optString as empty strings, so the screen can still open
            // with an empty id or name.
            String courseId = jsonObject.optString("courseId");
            String courseName = jsonObject.optString("courseName");
            Course course = new Course();
            course.id = courseId;
            course.name = courseName;
            Intent intent = new Intent(activity, CoursePreparationListActivity.class);
            // Only id and name are set on the Course; it travels as a Parcelable extra under the
            // key "course".
            intent.putExtra("course", (Parcelable) course);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void execute(String params) {
        openCoursePreparation(params);
    }
}
