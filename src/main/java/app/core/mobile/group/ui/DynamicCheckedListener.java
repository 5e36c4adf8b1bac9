/*
 * Forwards each checked-state change of the news switch to the listener that
 * HeaderGroupProfile.getListener returns for the held header. The change is dropped while that
 * listener is null.
 */
package app.core.mobile.group.ui;

import android.widget.CompoundButton;

import com.elnoren.mobile.group.ui.HeaderGroupProfile;

/**
 * The group-news switch of the group profile header: its new state goes to the header's listener.
 */
public class DynamicCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final HeaderGroupProfile profile;

    public DynamicCheckedListener(HeaderGroupProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The lookup happens on each change rather than once, so a listener attached later is
        // honoured.
        if (HeaderGroupProfile.getListener(profile) != null) {
            HeaderGroupProfile.getListener(profile).onDynamicChanged(isChecked);
        }
    }
}
