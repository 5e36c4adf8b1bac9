/*
 * Turns a selected group into attachments for the note's attachment list. getItemClass tells the
 * list which item type this converter handles, and convert wraps the attachment built from the
 * group.
 */
package app.note.detail;

import app.chat.forward.ForwardHelper;
import app.note.AttachmentListHolder;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.Group;

import java.util.ArrayList;
import java.util.List;

public class GroupAttachmentConverter implements AttachmentListHolder.AttachmentConverter<Group> {
    public final NoteEditFragment owner;

    public GroupAttachmentConverter(NoteEditFragment noteEditFragment) {
        this.owner = noteEditFragment;
    }

    @Override
    public Class<Group> getItemClass() {
        return Group.class;
    }

    @Override
    public List<Attachment> convert(Group data) {
        // Each group yields a single attachment, returned in a new mutable list.
        Attachment createAttachment = ForwardHelper.fromGroup(data);
        List<Attachment> list = new ArrayList<>();
        list.add(createAttachment);
        return list;
    }
}
