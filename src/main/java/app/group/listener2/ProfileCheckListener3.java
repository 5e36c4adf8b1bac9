/*
 * Relays each check-state change to the listener held by HeaderGroupProfile, passing isChecked
 * through unchanged whichever button fired.
 */
package app.group.listener2;

import android.widget.CompoundButton;

import com.elnoren.mobile.group.ui.HeaderGroupProfile;

public class ProfileCheckListener3 implements CompoundButton.OnCheckedChangeListener {
    public final HeaderGroupProfile profile;

    public ProfileCheckListener3(HeaderGroupProfile p) {
        this.profile = p;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        HeaderGroupProfile.getListener(profile).setChecked(isChecked);
    }
}
