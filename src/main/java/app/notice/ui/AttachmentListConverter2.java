/*
 * Adapts a plain Attachment for AttachmentListHolder by wrapping the one item in a new
 * single-element list and reporting Attachment as the accepted type; the stored activity is not
 * read here.
 */
package app.notice.ui;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import java.util.ArrayList;
import java.util.List;

import app.note.AttachmentListHolder;

public class AttachmentListConverter2
        implements AttachmentListHolder.AttachmentConverter<Attachment> {
    public final CreateNoticeActivity2 activity;

    public AttachmentListConverter2(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public List<Attachment> convert(Attachment item) {
        // A fresh list is built on every call, so the caller owns it and may change it.
        List<Attachment> results = new ArrayList<>();
        results.add(item);
        return results;
    }

    @Override
    public Class<Attachment> getItemClass() {
        return Attachment.class;
    }
}
