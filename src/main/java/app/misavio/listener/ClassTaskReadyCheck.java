/*
 * Answers whether back navigation is allowed in a ClassTaskActivity: it is allowed only after the
 * activity's task fragment has been added.
 */
package app.misavio.listener;

import app.activity.AppRuntime;

import com.elnoren.mobile.misavio.ui.ClassTaskActivity;

public class ClassTaskReadyCheck implements AppRuntime {
    private final ClassTaskActivity activity;

    public ClassTaskReadyCheck(ClassTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isBackAllowed() {
        return ClassTaskActivity.getTaskFragment(activity).isAdded();
    }
}
