/*
 * Takes the view for a changed attachment out of an AttachmentViewLayout, keeps it in the recycled
 * pool for reuse, and notifies the layout's removal listener.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.attachment.AttachmentViewLayout;

import java.util.Iterator;

public class LayoutAttachmentRemovedListener implements AttachmentView.AttachmentListener {
    public final AttachmentViewLayout layout;

    public LayoutAttachmentRemovedListener(AttachmentViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onChanged(Attachment attachment) {
        // The explicit iterator lets the matching view be removed from the list during the loop
        // without a ConcurrentModificationException.
        for (Iterator<AttachmentView> iterator = AttachmentViewLayout.getAttachmentViews(layout).iterator(); iterator.hasNext(); ) {
            final AttachmentView view = iterator.next();
            // Matching is by object identity, and the break stops at the first match, so each call
            // removes at most one view.
            if (view.getAttachment() == attachment) {
                iterator.remove();
                AttachmentViewLayout.getRecycledViews(layout).add(view);
                View parent = (View) view.getParent();
                // A view sits either directly in the layout or inside a wrapper; in the second
                // case the whole wrapper is removed.
                if (parent == layout) {
                    layout.removeView(view);
                } else {
                    layout.removeView(parent);
                }
                view.reset();
                if (AttachmentViewLayout.getAttachmentRemovedListener(layout) != null) {
                    AttachmentViewLayout.getAttachmentRemovedListener(layout).onAttachmentRemoved(attachment);
                }
                break;
            }
        }
    }
}
