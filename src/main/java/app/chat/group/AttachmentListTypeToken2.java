/*
 * Gives Gson the ArrayList<Attachment> type through TypeToken's subclass capture, and keeps the
 * AttachmentListLoadTask passed to its constructor.
 */
package app.chat.group;

import com.elnoren.mobile.attachment.Attachment;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class AttachmentListTypeToken2 extends TypeToken<ArrayList<Attachment>> {

    public final AttachmentListLoadTask owner;

    public AttachmentListTypeToken2(AttachmentListLoadTask attachmentListLoadTask){
        this.owner=attachmentListLoadTask;
    }
}
