/*
 * Handles a toggle on an authority setting row: the checked state is stored on the setting as
 * status 1 or 0, and then the activity either applies that setting or is told its data changed.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.AuthoritySetting;
import com.elnoren.mobile.misavio.ui.CourseAuthoritySettingActivity;

public class AuthoritySettingListener implements
        AuthorityAdapter.AuthorityChangeListener {
    public final CourseAuthoritySettingActivity activity;

    public AuthoritySettingListener(CourseAuthoritySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthorityChanged(boolean checked,
                                   AuthoritySetting setting) {
        if (checked) {
            setting.setStatus(1);
        } else {
            setting.setStatus(0);
        }
        // The status is already updated on both paths. Only the setting with id 16 is applied
        // directly; any other id only triggers a change notification.
        if (setting.getId() == 16) {
            CourseAuthoritySettingActivity.applySetting(activity, setting);
        } else {
            CourseAuthoritySettingActivity.notifyChanged(activity);
        }
    }
}
