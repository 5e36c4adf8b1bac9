/*
 * Reports back as allowed only when the teacher course activity has a web view with history to go
 * back to; a null web view gives false.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TeacherCourseActivity;

import app.activity.AppRuntime;

public class WebBackHandler implements AppRuntime {
    // 宿主：访问宿主相关元素.
    public final TeacherCourseActivity activity;

    public WebBackHandler(final TeacherCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isBackAllowed() {
        return TeacherCourseActivity.getWebView(activity) != null && TeacherCourseActivity.getWebView(activity).canGoBack();
    }
}
