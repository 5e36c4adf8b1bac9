/*
 * Keeps the attachment list of a topic being created in step with the attachment view: when the
 * view reports a removed attachment, the matching entry is dropped from the activity's list and
 * the activity redraws its attachments.
 */
package app.group.listener2;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.group.ui.CreateTopicActivity;

import java.util.Iterator;

public class AttachmentRemoveListener implements AttachmentViewLayout.OnAttachmentRemovedListener {

    private final CreateTopicActivity activity;

    public AttachmentRemoveListener(CreateTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttachmentRemoved(Attachment attachment) {
        Iterator<Attachment> iterator = CreateTopicActivity.getAttachments(activity).iterator();
        while (iterator.hasNext()) {
            Attachment next = iterator.next();
            // Matching uses compareTo as a boolean test, and only the first match is removed, so
            // any duplicates after it stay in the list.
            if (next.compareTo(attachment)) {
                iterator.remove();
                break;
            }
        }
        // Runs whether or not a match was found.
        CreateTopicActivity.refreshAttachments(activity);
    }
}
