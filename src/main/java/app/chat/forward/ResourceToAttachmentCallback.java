/*
 * Converts a changed resource selection into attachments for the owning AttachmentActivity. Each
 * resource goes through ForwardHelper.fromResource with the current account; null results are
 * dropped, and the rest are passed through prepareAttachments and then added.
 */
package app.chat.forward;

import app.resource.ui.ResourceSelectionCache;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源转附件回调
 */
public class ResourceToAttachmentCallback implements ResourceSelectionCache.ResourceChangeListener {

    public final AttachmentActivity owner;

    public ResourceToAttachmentCallback(AttachmentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResourcesChanged(List<Resource> resources) {
        List<Attachment> attachments = new ArrayList<>();
        Attachment attachment;
        for (Resource resource : resources) {
            // The current account is read for each resource, so a logged-in account must be
            // present.
            attachment = ForwardHelper.fromResource(resource, AccountManager.getInstance().getCurrentAccount());
            if (attachment != null)
                attachments.add(attachment);
        }
        // If no resource converts, prepare and add are both skipped and the activity's attachments
        // stay unchanged.
        if (!attachments.isEmpty()) {
            attachments = AttachmentActivity.prepareAttachments(owner, attachments);
            AttachmentActivity.addAttachments(owner, attachments);
        }
    }
}
