/*
 * Forwards check-state changes of a compound button to the HeaderGroupProfile's listener as the
 * new checked value, and ignores them when the header has no listener.
 */
package app.group.listener2;

import android.widget.CompoundButton;

import com.elnoren.mobile.group.ui.HeaderGroupProfile;

public class ProfileCheckListener2 implements CompoundButton.OnCheckedChangeListener {
    public final HeaderGroupProfile profile;

    public ProfileCheckListener2(HeaderGroupProfile header) {
        profile = header;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (HeaderGroupProfile.getListener(profile) != null) {
            HeaderGroupProfile.getListener(profile).onChecked(isChecked);
        }
    }
}
