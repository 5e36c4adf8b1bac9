/*
 * Passes the group chat switch's new checked state straight to the profile's listener through
 * onGroupChatChanged.
 */
package app.group.listener2;

import android.widget.CompoundButton;

import com.elnoren.mobile.group.ui.HeaderGroupProfile;

public class ProfileCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final HeaderGroupProfile profile;

    public ProfileCheckedListener(HeaderGroupProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Fires on programmatic setChecked calls that change the state, as well as on user taps.
        HeaderGroupProfile.getListener(profile).onGroupChatChanged(isChecked);
    }
}
