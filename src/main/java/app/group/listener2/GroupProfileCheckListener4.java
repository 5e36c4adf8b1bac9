/*
 * Forwards a change of the attention toggle in a group profile header to the header's listener
 * with the new checked state. The listener is used without a null check.
 */
package app.group.listener2;

import android.widget.CompoundButton;

import com.elnoren.mobile.group.ui.HeaderGroupProfile;

public class GroupProfileCheckListener4 implements CompoundButton.OnCheckedChangeListener {
    public final HeaderGroupProfile profile;

    public GroupProfileCheckListener4(HeaderGroupProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        HeaderGroupProfile.getListener(profile).onAttentionChanged(isChecked);
    }
}
