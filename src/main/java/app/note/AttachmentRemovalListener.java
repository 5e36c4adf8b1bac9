/*
 * Handles an attachment removed in the view: it deletes the matching entry from the holder's list,
 * marks the holder changed, rebinds the view and then notifies the callback.
 */
package app.note;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentViewLayout;

import java.util.ArrayList;

public class AttachmentRemovalListener implements AttachmentViewLayout.OnItemRemovedListener {

    public final AttachmentListHolder holder;
    public final AttachmentListHolder.AttachmentChangeCallback callback;

    public AttachmentRemovalListener(
            AttachmentListHolder holder,
            AttachmentListHolder.AttachmentChangeCallback callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onItemRemoved(Attachment attachment) {
        ArrayList<AttachmentListHolder.AttachmentItem> items = AttachmentListHolder.getItems(holder);
        for (AttachmentListHolder.AttachmentItem item : items) {
            // Matches with equals on the attachment; breaking right after the removal stops
            // iteration over a list that was just modified.
            if (item.attachment.equals(attachment)) {
                AttachmentListHolder.getItems(holder).remove(item);
                holder.setChanged(true);
                break;
            }
        }

        holder.bindView(callback);
        // callback may be null, in which case only the holder and the view are updated.
        if (callback != null) {
            callback.onChanged();
        }
    }

}
