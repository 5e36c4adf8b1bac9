/*
 * Opens the attachment view's action menu on a long press, but only when the view has a menu.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.ViewAttachmentNote;

public class AttachmentLongClickListener implements View.OnLongClickListener {
    public final ViewAttachmentNote attachmentView;

    public AttachmentLongClickListener(ViewAttachmentNote attachmentView) {
        this.attachmentView = attachmentView;
    }

    @Override
    public boolean onLongClick(View v) {
        if (ViewAttachmentNote.getActionMenu(attachmentView) != null) {
            ViewAttachmentNote.getActionMenuController(attachmentView).show();
        }
        // Returning true in every case consumes the long press, even when there is no menu, so
        // Android does not also deliver a click.
        return true;
    }
}
