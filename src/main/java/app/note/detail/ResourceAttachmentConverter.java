/*
 * Converter for Resource items that builds at most one attachment from a resource and the current
 * account, for the edit fragment's attachment holder.
 */
package app.note.detail;

import app.note.AttachmentListHolder;
import app.chat.forward.ForwardHelper;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class ResourceAttachmentConverter implements AttachmentListHolder.AttachmentConverter<Resource> {
    public final NoteEditFragment owner;

    public ResourceAttachmentConverter(NoteEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public Class<Resource> getItemClass() {
        return Resource.class;
    }

    @Override
    public List<Attachment> convert(Resource resource) {
        // The current account is read from the account manager on every conversion.
        Attachment att = ForwardHelper.fromResource(resource, AccountManager.getInstance().getCurrentAccount());
        List<Attachment> results = new ArrayList<>();
        // A null attachment yields an empty list rather than null, so callers can iterate the
        // result without a check.
        if (att != null) {
            results.add(att);
        }
        return results;
    }
}
