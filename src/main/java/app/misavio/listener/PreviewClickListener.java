/*
 * Back-press gate for the mission activity: going back is allowed only while the mission fragment
 * is added.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.ClassMissionActivity;

import app.activity.AppRuntime;

public class PreviewClickListener implements AppRuntime {
    public final ClassMissionActivity activity;

    public PreviewClickListener(ClassMissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isBackAllowed() {
        // isAdded is false before the fragment is attached and after it is removed, so back is
        // refused in those states.
        if (ClassMissionActivity.getMissionFragment(this.activity).isAdded()) {
            return true;
        }
        return false;
    }
}
