/*
 * Relays the validation checkbox's new checked state from the group profile header to the header's
 * listener.
 */
package app.group.listener2;

import android.widget.CompoundButton;

import com.elnoren.mobile.group.ui.HeaderGroupProfile;

public class ProfileCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final HeaderGroupProfile profile;

    public ProfileCheckListener(HeaderGroupProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // There is no null check, so a listener must be set on the header before the box can
        // change.
        HeaderGroupProfile.getListener(profile).onValidateChanged(isChecked);

    }
}
