/*
 * Gson type token for ArrayList<Attachment>, subclassed so the element type survives erasure. The
 * stored NoticeInfo plays no part in the type.
 */
package notify.data;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.notify.NoticeInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class AttachmentListType extends TypeToken<ArrayList<Attachment>> {
    public final NoticeInfo info;

    public AttachmentListType(NoticeInfo info) {
        this.info = info;
    }
}
