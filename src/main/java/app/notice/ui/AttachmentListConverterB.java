/*
 * Adapts a plain Attachment for AttachmentListHolder by returning it alone in a new list and
 * declaring Attachment as its item type; the activity reference is kept but unused in this class.
 */
package app.notice.ui;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import java.util.ArrayList;
import java.util.List;

import app.note.AttachmentListHolder;

public class AttachmentListConverterB
        implements AttachmentListHolder.AttachmentConverter<Attachment> {
    public final CreateNoticeActivity2 activity;

    public AttachmentListConverterB(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public List<Attachment> convert(Attachment item) {
        // Each call creates a new one-element list, so results from separate calls never share
        // storage.
        List<Attachment> results = new ArrayList<>();
        results.add(item);
        return results;
    }

    @Override
    public Class<Attachment> getItemClass() {
        return Attachment.class;
    }
}
