package app.chat.group2;

import android.widget.CompoundButton;

public class ToggleOnCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final CreateRedPacketFragment owner;

    public ToggleOnCheckListener(final CreateRedPacketFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CreateRedPacketFragment.refreshSendButton(owner);
        CreateRedPacketFragment.refreshBlessHint(owner);
    }
}
