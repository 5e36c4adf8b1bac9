/*
 * Long-press handler for a group attachment view that forwards to the group's
 * contentLongClickListener when one is set.
 */
package app.group.reply;

import android.view.View;

import com.elnoren.mobile.group.ViewAttachment;
import com.elnoren.mobile.group.ViewAttachmentGroup;

public class ViewAttachmentLongClickListener implements View.OnLongClickListener {

    public final ViewAttachmentGroup group;

    public ViewAttachmentLongClickListener(ViewAttachmentGroup viewAttachmentGroup) {
        this.group = viewAttachmentGroup;
    }

    @Override
    public boolean onLongClick(View view) {
        ViewAttachment.ContentLongClickListener listener = group.contentLongClickListener;
        if (listener != null) {
            listener.onContentLongClick();
        }
        // Returns true on every path, even with no listener, so the long press is always consumed
        // and no click follows it.
        return true;
    }
}
