/*
 * Plugs into AttachmentListHolder as a converter for DalneTiaFile1 items. getItemClass tells the
 * holder which item type it handles, and convert answers with the attachment list given at
 * construction.
 */
package app.note.detail;

import app.dalnetia.DalneTiaUtils;
import app.note.AttachmentListHolder;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import java.util.ArrayList;
import java.util.List;

public class DalneTiaConverter implements AttachmentListHolder.AttachmentConverter<DalneTiaFile1> {
    public final NoteEditFragment fragment;
    public final ArrayList attachments;

    public DalneTiaConverter(NoteEditFragment fragment, ArrayList attachments) {
        this.fragment = fragment;
        this.attachments = attachments;
    }

    @Override
    public Class<DalneTiaFile1> getItemClass() {
        return DalneTiaFile1.class;
    }

    @Override
    public List<Attachment> convert(DalneTiaFile1 item) {
        return DalneTiaUtils.copyList( attachments);
    }
}
