/*
 * Turns one Attachment into a new one-element list for AttachmentListHolder, and names Attachment
 * as the item class it converts.
 */
package app.notice.ui;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import app.note.AttachmentListHolder;

import java.util.ArrayList;
import java.util.List;

public class AttachmentWrapConverter implements AttachmentListHolder.AttachmentConverter<Attachment> {
    private final CreateNoticeActivity2 activity;

    public AttachmentWrapConverter(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public List<Attachment> convert(Attachment attachment) {
        // Each call returns its own ArrayList, so one caller's changes never reach another; a null
        // argument yields a list with a single null entry.
        List<Attachment> sourceAttList = new ArrayList<>();
        sourceAttList.add(attachment);
        return sourceAttList;
    }

    @Override
    public Class<Attachment> getItemClass() {
        return Attachment.class;
    }
}
