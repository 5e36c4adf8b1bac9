/*
 * Restores the note editing layout when run: both attachment panels are closed, the toggle icon is
 * set to open, and the overlay is hidden.
 */
package app.chat.forward;

import android.view.View;

import com.elnoren.mobile.R;

public class NotePanelOpenTask implements Runnable {
    public final AttachmentActivity attachmentActivity;

    public NotePanelOpenTask(AttachmentActivity attachmentActivity) {
        this.attachmentActivity = attachmentActivity;
    }

    @Override
    public void run() {
        AttachmentActivity.getInputPanel(attachmentActivity).dismiss();
        AttachmentActivity.getItemPanel(attachmentActivity).setVisibility(View.GONE);
        AttachmentActivity.getPanelToggleView(attachmentActivity).setImageResource(R.drawable.note_panel_open);
        // 0 is the value of View.VISIBLE, so this shows the panel that NotePanelCloseTask hides
        // with View.GONE.
        AttachmentActivity.setPanelVisibility(attachmentActivity, 0);
        attachmentActivity.setOverlayVisibility(View.GONE);
        // The bottom bar comes back only when the activity's shown flag is set.
        if (AttachmentActivity.isBottomBarShown(attachmentActivity)) {
            AttachmentActivity.getBottomBar(attachmentActivity).setVisibility(View.VISIBLE);
        }
    }
}
