package app.chat.group2;

import android.view.View;
import android.widget.CompoundButton;

public class ToggleVisibilityCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final app.chat.group2.CreateRedPacketFragment owner;

    public ToggleVisibilityCheckListener(final app.chat.group2.CreateRedPacketFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            app.chat.group2.CreateRedPacketFragment.getViewHolder(owner).conditionsContent.setVisibility(View.VISIBLE);
        } else {
            app.chat.group2.CreateRedPacketFragment.getViewHolder(owner).conditionsContent.setVisibility(View.GONE);
        }

        app.chat.group2.CreateRedPacketFragment.refreshSendButton(owner);
    }
}
