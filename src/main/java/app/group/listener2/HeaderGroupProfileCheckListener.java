/*
 * Passes each checked-state change of a compound button, unchanged, to the listener held by
 * HeaderGroupProfile. The button itself is not passed on.
 */
package app.group.listener2;

import android.widget.CompoundButton;

import com.elnoren.mobile.group.ui.HeaderGroupProfile;

public class HeaderGroupProfileCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final HeaderGroupProfile profile;

    public HeaderGroupProfileCheckListener(HeaderGroupProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        HeaderGroupProfile.getListener(profile).onCheckChanged(isChecked);
    }
}
