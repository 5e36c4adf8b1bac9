/*
 * Converter that lets AttachmentListHolder turn a Group into attachments for
 * CreateNoticeActivity2. ForwardHelper.fromGroup builds one attachment from the group.
 * getItemClass returns Group.class, which is the type convert accepts.
 */
package app.notice.ui;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import java.util.ArrayList;
import java.util.List;

import app.chat.forward.ForwardHelper;
import app.note.AttachmentListHolder;

public class GroupAttachmentConverter implements AttachmentListHolder.AttachmentConverter<Group> {
    public final CreateNoticeActivity2 activity;

    public GroupAttachmentConverter(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public List<Attachment> convert(Group t) {
        Attachment attachment = ForwardHelper.fromGroup(t);
        // Each call returns a new list that holds exactly the one converted attachment.
        List<Attachment> list = new ArrayList<Attachment>();
        list.add(attachment);
        return list;
    }

    @Override
    public Class<Group> getItemClass() {
        return Group.class;
    }
}
