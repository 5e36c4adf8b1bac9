/*
 * Handles long presses on an attachment notice card by forwarding them to the card's content
 * long-click callback, but only when the card has a listener set.
 */
package app.notice.listeners;

import android.view.View;

import com.elnoren.mobile.notify.widget.ViewAttachmentNotice;

public class AttachmentLongClickListener implements View.OnLongClickListener{
    public final ViewAttachmentNotice attachmentView;

    public AttachmentLongClickListener(ViewAttachmentNotice viewAttachmentNotice) {
        this.attachmentView = viewAttachmentNotice;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        // Both branches return true, so the long press is consumed and no click follows it.
        if (ViewAttachmentNotice.getListener(this.attachmentView) != null) {
            ViewAttachmentNotice.getCallback(this.attachmentView).onContentLongClick();
            return true;
        }
        return true;
    }
}
