/*
 * Calls the profile listener's onQrSwitchClick on every checked-state change and does not pass the
 * new state, so the listener must read the switch itself if it needs it.
 */
package app.group.listener2;

import android.widget.CompoundButton;

import com.elnoren.mobile.group.ui.HeaderGroupProfile;

/**
 * HeaderGroupProfile - 勾选状态监听器
 * <p>
 * 将勾选框状态变化转交给监听器
 */
public class HeaderProfileCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final HeaderGroupProfile profile;

    public HeaderProfileCheckedListener(HeaderGroupProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        HeaderGroupProfile.getListener(profile).onQrSwitchClick();
    }
}
