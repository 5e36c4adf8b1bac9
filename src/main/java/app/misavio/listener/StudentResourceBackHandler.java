/*
 * Reports back navigation as allowed only when the activity's web view exists and has history to
 * go back to; a missing web view yields false.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.StudentResourceActivity;

import app.activity.AppRuntime;

public class StudentResourceBackHandler implements AppRuntime {
    public final StudentResourceActivity activity;

    public StudentResourceBackHandler(StudentResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isBackAllowed() {
        return StudentResourceActivity.getWebView(activity) != null && StudentResourceActivity.getWebView(activity).canGoBack();
    }
}
