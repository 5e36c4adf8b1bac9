/*
 * Gson TypeToken subclass whose type argument captures ArrayList<Attachment>, so JSON can be read
 * into that generic list; it also keeps a reference to its AttachmentSelectClient.
 */
package app.jsbridge.handler;

import com.elnoren.mobile.attachment.Attachment;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class AttachmentListCallback2 extends TypeToken<ArrayList<Attachment>> {

    public final AttachmentSelectClient owner;

    public AttachmentListCallback2(AttachmentSelectClient attachmentSelectClient) {
        this.owner = attachmentSelectClient;
    }
}
