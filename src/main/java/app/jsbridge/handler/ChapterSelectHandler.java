/*
 * Opens the chapter selector for the course the page names in courseId and courseTitle. Before the
 * activity starts, a ChapterListCallback bound to this handler is registered on the
 * CourseSelectHolder singleton, so the selection can be sent back to the page through triggerJs.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.misavio.listener.CourseSelectHolder;
import app.readsubject.TargetNames;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.ui.CourseChapterSelectorActivity;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

/**
 * 章节选择器
 */
@TargetNames(name = "CLIENT_LESSON_CHOOSECHPATER")
public class ChapterSelectHandler extends BaseHandler {
    public static final int CHAPTER_REQUEST_CODE = 0x1234;

    public ChapterSelectHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String params) {
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(params);
            // A missing courseId becomes an empty string rather than failing.
            String courseId = jsonObject.optString("courseId", "");
            String courseTitle = jsonObject.optString("courseTitle");
            Course course = new Course();
            course.id = courseId;
            course.name = courseTitle;
            Activity activity = getActivity();
            Intent intent = new Intent(activity, CourseChapterSelectorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("course", course);
            intent.putExtras(bundle);
            // The callback is registered before the activity starts, because the selector reports
            // through the holder.
            CourseSelectHolder.getInstance().setCallback(new ChapterListCallback(this));
            this.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
