/*
 * Marks the approval item as edited on any text change, whatever the new text is, including an
 * empty string.
 */
package app.notice.listeners;

import app.attachment.media.BaseCallback;

import com.elnoren.mobile.notify.widget.ApprovalBaseItem;

public class ApprovalItemTextCallback extends BaseCallback {

    public final ApprovalBaseItem item;

    public ApprovalItemTextCallback(ApprovalBaseItem item) {
        this.item = item;
    }

    @Override
    public void onTextChanged(String text) {
        item.edited = true;
    }
}
