/*
 * Opens a course screen from a JSON description. openStudentCourse builds a Clazz holding a Course
 * and starts StudentCourseActivity with it as the Serializable extra "clazz". openCourse and
 * openCourseWithMode build only a Course and start a teacher activity with it as the Parcelable
 * extra "course". Both paths strip a "_fy_" prefix from ids and call ApiUrls.setAllUrls with nulls
 * unless isMirror is 1, and unparseable JSON is printed with no activity started.
 */
package app.course.attach;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.misavio.aphone.ui.course.TeacherCourseKnowledgeActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.ui.TeacherCourseActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.StringUtils2;
import app.config.ApiUrls;

@NBSInstrumented
public class CourseLauncher {
    public static void openStudentCourse(Context context, String json) {
        Clazz c = new Clazz();
        Course course = new Course();

        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            String classid = jsonObject.optString("classid");
            String courseid = jsonObject.optString("courseid");
            String bbsid = jsonObject.optString("bbsid");
            String coursename = jsonObject.optString("coursename");
            String teacherfactor = jsonObject.optString("teacherfactor");
            String imageUrl = jsonObject.optString("imageUrl");
            int isthirdaq = jsonObject.optInt("isthirdaq");

            c.id = classid;
            c.isthirdaq = isthirdaq;

            // An id of the form prefix + "_fy_" + rest keeps only the rest, so "abc_fy_123"
            // becomes "123", and such a class then gets isthirdaq 0 whatever the JSON said.
            if (!StringUtils2.isEmpty(classid)) {
                int index = classid.indexOf("_fy_");
                if (index > -1) {
                    c.id = classid.substring(index + 4);
                    c.isthirdaq = 0;
                }
            }
            c.bbsid = bbsid;
            course.id = courseid;

            // The course id is stripped the same way, but no other field changes.
            if(!StringUtils2.isEmpty(courseid)) {
                int index = courseid.indexOf("_fy_");
                if (index > -1) {
                    course.id = courseid.substring(index + 4);
                }
            }

            // isMirror defaults to 0 when absent, so any course not explicitly marked 1 triggers
            // the URL reset below.
            course.isMirror = jsonObject.optInt("isMirror", 0);
            if (course.isMirror != 1) {
                // Runs before the activity starts, so the screen opened below sees the URLs as set
                // here.
                ApiUrls.setAllUrls(null, null, null, null, null, null);
            }
            course.name = coursename;
            course.imageurl = imageUrl;
            course.teacherfactor = teacherfactor;
            c.course = course;

            Intent intent = new Intent(context, StudentCourseActivity.class);
            intent.putExtra("clazz", (Serializable) c);
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void openCourse(Context context, String json) {
        openCourseWithMode(context, json, false);
    }

    /**
     * knowledgeMode true opens TeacherCourseKnowledgeActivity and false opens
     * TeacherCourseActivity; openCourse always passes false.
     */
    public static void openCourseWithMode(Context context, String json, boolean knowledgeMode) {
        Course course = new Course();
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            String courseid = jsonObject.optString("courseid");
            String coursename = jsonObject.optString("coursename");
            String teacherfactor = jsonObject.optString("teacherfactor");
            String imageUrl = jsonObject.optString("imageUrl");

            course.id = courseid;

            if(!StringUtils2.isEmpty(courseid)) {
                int index = courseid.indexOf("_fy_");
                if (index > -1) {
                    course.id = courseid.substring(index + 4);
                }
            }

            course.isMirror = jsonObject.optInt("isMirror", 0);
            if (course.isMirror != 1) {
                ApiUrls.setAllUrls(null, null, null, null, null, null);
            }
            course.name = coursename;
            course.imageurl = imageUrl;
            course.teacherfactor = teacherfactor;

            Intent intent;
            if (knowledgeMode) {
                intent = new Intent(context, TeacherCourseKnowledgeActivity.class);
            } else {
                intent = new Intent(context, TeacherCourseActivity.class);
            }
            intent.putExtra("course", (Parcelable) course);
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
