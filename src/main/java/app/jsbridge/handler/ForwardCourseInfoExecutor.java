/*
 * Hands a course to the app's forward flow. execute parses the page's JSON into a CourseInfoBean
 * with Gson, wraps it in a SourceData with source type 21, and passes that to
 * ForwardHelper.forward.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.chat.forward.ForwardHelper;
import app.readsubject.TargetNames;

import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.opencourse.CourseInfoBean;
import com.fanzhou.ui.WebClient;

import ui.popup.GsonHelper;

/**
 * 转发课程信息
 */
@TargetNames(name = "FORWORD_COURSE_INFO")
public class ForwardCourseInfoExecutor extends BaseHandler {

    public ForwardCourseInfoExecutor(Activity activity, WebClient webView) {
        super(activity, webView);
    }

    @Override
    public void execute(String data) {
        // Gson returns null for null or empty input, so the bean set on SourceData can be null;
        // malformed JSON throws JsonSyntaxException out of execute.
        CourseInfoBean courseInfoBean = GsonHelper.getGson().fromJson(data, CourseInfoBean.class);
        SourceData sourceData = new SourceData();
        sourceData.setSourceType(21);
        sourceData.setCourseInfoBean(courseInfoBean);
        ForwardHelper.forward(activity, sourceData);
    }
}
