/*
 * Forwards a long press on an attachment's content to the list view's listener as a request to
 * remove that attachment. It does nothing when no listener is set.
 */
package app.group.listener2;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.ViewAttachment;
import com.elnoren.mobile.group.ui.ListAttachmentView;

public class AttachmentRemoveListener2 implements ViewAttachment.ContentLongClickListener {

    public final ListAttachmentView listView;
    public final Attachment attachment;

    public AttachmentRemoveListener2(ListAttachmentView listVIew, Attachment attachment) {
        this.listView = listVIew;
        this.attachment = attachment;
    }

    @Override
    public void onContentLongClick() {
        // The listener is fetched again at press time rather than at construction, so a listener
        // set or cleared later is respected.
        if (ListAttachmentView.getListener(listView) != null) {
            ListAttachmentView.getListener(listView).onAttachmentRemove(attachment);
        }
    }
}
