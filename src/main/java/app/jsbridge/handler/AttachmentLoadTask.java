package app.jsbridge.handler;

import b.o.a.c.a_2;

import com.elnoren.mobile.attachment.Attachment;

import java.util.ArrayList;

/**
 * 附件列表的泛型类型
 */
public class AttachmentLoadTask extends a_2<ArrayList<Attachment>> {
    public final NoteBookLoader owner;

    public AttachmentLoadTask(NoteBookLoader owner) {
        this.owner = owner;
    }
}
