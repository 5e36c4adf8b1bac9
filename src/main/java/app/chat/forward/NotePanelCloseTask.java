/*
 * Collapses the note bottom bar when run, and sets the toggle icon from the panels' current state.
 */
package app.chat.forward;

import android.view.View;

import com.elnoren.mobile.R;

public class NotePanelCloseTask implements Runnable {
    public final AttachmentActivity attachmentActivity;

    public NotePanelCloseTask(AttachmentActivity attachmentActivity) {
        this.attachmentActivity = attachmentActivity;
    }

    @Override
    public void run() {
        // If the input panel is showing or the item panel is visible, the toggle shows the close
        // icon and the panel is hidden; otherwise only the icon is set to open.
        if (AttachmentActivity.getInputPanel(attachmentActivity).isShowing()
                || AttachmentActivity.getItemPanel(attachmentActivity).getVisibility() == View.VISIBLE) {
            AttachmentActivity.getPanelToggleView(attachmentActivity).setImageResource(R.drawable.note_panel_close);
            AttachmentActivity.setPanelVisibility(attachmentActivity, View.GONE);
        } else {
            AttachmentActivity.getPanelToggleView(attachmentActivity).setImageResource(R.drawable.note_panel_open);
        }
        // The bottom bar is hidden in both cases.
        AttachmentActivity.getBottomBar(attachmentActivity).setVisibility(View.GONE);
    }
}
