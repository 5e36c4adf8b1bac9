/*
 * Captures the generic type ArrayList<Attachment> for Gson; AttachmentLoadTask builds one and
 * reads getType() to deserialize its "data" array.
 */
package app.chat.group;

import com.elnoren.mobile.attachment.Attachment;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class AttachmentListTypeToken extends TypeToken<ArrayList<Attachment>> {

    public final AttachmentLoadTask owner;

    public AttachmentListTypeToken(AttachmentLoadTask attachmentLoadTask){
        this.owner=attachmentLoadTask;
    }
}
