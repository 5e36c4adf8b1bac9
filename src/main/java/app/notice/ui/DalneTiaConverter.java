/*
 * Turns files picked from the DalneTia source into attachments for AttachmentListHolder, declaring
 * DalneTiaFile1 as the item type it accepts.
 */
package app.notice.ui;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import java.util.ArrayList;
import java.util.List;

import app.dalnetia.DalneTiaUtils;
import app.note.AttachmentListHolder;

public class DalneTiaConverter
        implements AttachmentListHolder.AttachmentConverter<DalneTiaFile1> {
    public final CreateNoticeActivity2 activity;
    /**
     * Raw list captured at construction; it is what convert reads.
     */
    public final ArrayList pickedFiles;

    public DalneTiaConverter(CreateNoticeActivity2 activity, ArrayList pickedFiles) {
        this.activity = activity;
        this.pickedFiles = pickedFiles;
    }

    @Override
    public List<Attachment> convert(DalneTiaFile1 item) {
        // The item argument is ignored: every call converts the whole pickedFiles list, so calling
        // it once per item returns the full set each time.
        return DalneTiaUtils.toAttachments(pickedFiles);
    }

    @Override
    public Class<DalneTiaFile1> getItemClass() {
        return DalneTiaFile1.class;
    }
}
