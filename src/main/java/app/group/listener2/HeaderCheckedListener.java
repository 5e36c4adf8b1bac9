/*
 * Forwards the header switch's new checked state to the profile header's listener.
 */
package app.group.listener2;

import android.widget.CompoundButton;

import com.elnoren.mobile.group.ui.HeaderGroupProfile;

public class HeaderCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final HeaderGroupProfile profile;

    public HeaderCheckedListener(HeaderGroupProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Only the boolean is passed on, not the button. The listener is read from the header on
        // each change with no null check.
        HeaderGroupProfile.getListener(this.profile).onSwitchChanged(checked);
    }
}
