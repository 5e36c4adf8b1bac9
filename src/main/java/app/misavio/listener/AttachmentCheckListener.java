/*
 * Forwards a checkbox change for one attachment to the listener held by a MissionEditAdapter.
 */
package app.misavio.listener;

import android.widget.CompoundButton;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.misavio.ui.MissionEditAdapter;

public class AttachmentCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Attachment attachment;
    public final MissionEditAdapter adapter;

    public AttachmentCheckListener(MissionEditAdapter missionEditAdapter, Attachment attachment) {
        this.adapter = missionEditAdapter;
        this.attachment = attachment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The listener is looked up through the adapter on every change rather than stored here,
        // and receives the new checked state with this attachment.
        MissionEditAdapter.getListener(adapter).onMissionChecked(isChecked, attachment);
    }
}
