/*
 * When the panel is dismissed, resets the AttachmentActivity toggle button to its open icon and
 * sets the activity's panel state to 0.
 */
package app.chat.forward;

import com.elnoren.mobile.R;

public class PanelDismissCallback implements OptionPanel.DismissListener {
    public final AttachmentActivity owner;

    public PanelDismissCallback(AttachmentActivity attachmentActivity) {
        this.owner = attachmentActivity;
    }

    @Override
    public void onPanelDismissed() {
        AttachmentActivity.getPanelToggleButton(owner).setImageResource(R.drawable.note_panel_open);
        AttachmentActivity.setPanelState(owner, 0);
    }
}
