/*
 * Long-press handler for an attachment region that forwards the press to the region's content
 * long-click listener when one is set.
 */
package app.group.reply;

import android.view.View;

import com.elnoren.mobile.group.ViewAttachmentRegion;

public class AttachmentLongClickListener implements View.OnLongClickListener {
    public final ViewAttachmentRegion region;

    public AttachmentLongClickListener(ViewAttachmentRegion region) {
        this.region = region;
    }

    @Override
    public boolean onLongClick(View v) {
        if (region.contentLongClickListener != null) {
            region.contentLongClickListener.onContentLongClick();
        }
        // Returns true even without a listener, so the press counts as handled.
        return true;
    }
}
