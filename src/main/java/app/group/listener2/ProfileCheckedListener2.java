/*
 * Checked-change handler for the group profile header. It forwards the new checked state to the
 * header's listener when one is set, and does nothing otherwise.
 */
package app.group.listener2;

import android.widget.CompoundButton;

import com.elnoren.mobile.group.ui.HeaderGroupProfile;

public class ProfileCheckedListener2 implements CompoundButton.OnCheckedChangeListener {
    public final HeaderGroupProfile profile;

    public ProfileCheckedListener2(HeaderGroupProfile profile) {
        this.profile = profile;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (HeaderGroupProfile.getListener(this.profile) != null) {
            HeaderGroupProfile.getListener(this.profile).onCheckedChange(isChecked);
        }
    }
}
