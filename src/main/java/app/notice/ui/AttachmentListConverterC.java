/*
 * Wraps one Attachment in a single-item list for AttachmentListHolder and declares Attachment as
 * the item class it handles; the activity field is set but not read here.
 */
package app.notice.ui;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import java.util.ArrayList;
import java.util.List;

import app.note.AttachmentListHolder;

public class AttachmentListConverterC
        implements AttachmentListHolder.AttachmentConverter<Attachment> {
    public final CreateNoticeActivity2 activity;

    public AttachmentListConverterC(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public List<Attachment> convert(Attachment item) {
        // A new list per call means the holder can add to or clear it without touching other
        // results.
        List<Attachment> results = new ArrayList<>();
        results.add(item);
        return results;
    }

    @Override
    public Class<Attachment> getItemClass() {
        return Attachment.class;
    }
}
