/*
 * Handles a long press on an entry of a list attachment view. The pressed attachment arrives with
 * each call, and the dropdown opens anchored on the list view stored at construction. Attachments
 * of type 19 are skipped.
 */
package app.note;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.ui.ListAttachmentView;

public final class AttachmentItemListener implements ListAttachmentView.ItemLongClickListener {
    public final ListAttachmentView attachmentView;

    public AttachmentItemListener(ListAttachmentView attachmentView) {
        this.attachmentView = attachmentView;
    }

    @Override
    public void onItemLongClick(Attachment attachment) {
        if (attachment.getAttachmentType() != 19) {
            AttachmentMenu.showAttachmentDropdown((View) attachmentView, attachment);
        }
    }
}
