/*
 * Lets the activity's back handling ask whether back is allowed: the answer is true only while the
 * activity's web view has a page to go back to, and false otherwise.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.ClassPPTActivity;

import app.activity.AppRuntime;

public class ClassPPTBackListener implements AppRuntime {

    public final ClassPPTActivity activity;

    public ClassPPTBackListener(ClassPPTActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isBackAllowed() {
        if (ClassPPTActivity.getWebView(activity).canGoBack()) {
            return true;
        }
        return false;
    }
}
