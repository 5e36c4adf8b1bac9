/*
 * Config-change callback tied to a course authority settings activity; its onChanged has an empty
 * body, so a change notification does nothing here.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.CourseAuthoritySettingActivity;

import app.config.notify.ConfigChangeCallback;

public class AuthorityCallback implements ConfigChangeCallback {
    public final CourseAuthoritySettingActivity activity;

    public AuthorityCallback(CourseAuthoritySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
    }
}
