/*
 * Config-change callback bound to a CourseAuthoritySettingActivity; the activity reference is
 * final and kept for the lifetime of the callback.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.CourseAuthoritySettingActivity;

import app.config.notify.ConfigChangeCallback;

public class AuthoritySettingListener2 implements ConfigChangeCallback {

    public final CourseAuthoritySettingActivity activity;

    public AuthoritySettingListener2(CourseAuthoritySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
    }
}
