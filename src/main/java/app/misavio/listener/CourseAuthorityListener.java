/*
 * Config-change callback that keeps a reference to the CourseAuthoritySettingActivity it was
 * created for.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.CourseAuthoritySettingActivity;

import app.config.notify.ConfigChangeCallback;

public class CourseAuthorityListener implements ConfigChangeCallback {
    public final CourseAuthoritySettingActivity activity;

    public CourseAuthorityListener(CourseAuthoritySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
    }
}
