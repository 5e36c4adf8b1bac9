/*
 * Supplies a voice playlist by filtering the layout's attachments, read through
 * AttachmentViewLayout's static accessor, down to those of type 26.
 */
package app.attachment.ui;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.note.widget.ViewAttachmentNewVoice;

import java.util.ArrayList;
import java.util.List;

public class VoiceAttachmentProvider implements ViewAttachmentNewVoice.PlaylistCallback {

    private final AttachmentViewLayout layout;

    public VoiceAttachmentProvider(AttachmentViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public List<Attachment> getAttachments() {
        // A new list is built on each call in the layout's order, so adding or removing entries
        // here does not change the layout's list.
        List<Attachment> data = new ArrayList<>();
        for (Attachment temp : AttachmentViewLayout.getAttachments(layout)) {
            if (temp.getAttachmentType() == 26)
                data.add(temp);
        }
        return data;
    }
}
