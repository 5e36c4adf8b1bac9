/*
 * A config-change callback tied to the course authority setting activity; its onChanged body is
 * empty, so a change notification runs no code.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.CourseAuthoritySettingActivity;

import app.config.notify.ConfigChangeCallback;

/**
 * 设置权限之－空
 */

public class AuthorityEmptyCallback implements ConfigChangeCallback {

    public final CourseAuthoritySettingActivity activity;

    public AuthorityEmptyCallback(CourseAuthoritySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {

    }
}
