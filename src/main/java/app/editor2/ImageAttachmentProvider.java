/*
 * Supplies the attachments of attachment type 26 from a list given at construction. The list is
 * filtered each time it is asked for.
 */
package app.editor2;

import app.live.callback.AttachmentProvider;

import com.elnoren.mobile.attachment.Attachment;

import java.util.ArrayList;
import java.util.List;

public class ImageAttachmentProvider implements AttachmentProvider {
    public final List attachments;
    public final HtmlEditorBridge.JsBridge bridge;
    public ImageAttachmentProvider(HtmlEditorBridge.JsBridge jsBridge, List list) {
        this.bridge = jsBridge;
        this.attachments = list;
    }

    @Override
    public List<Attachment> getAttachments() {
        ArrayList voiceAttachments = new ArrayList();
        // A null or empty source list yields an empty list, never null.
        if (this.attachments != null && !this.attachments.isEmpty()) {
            for (int i = 0; i < this.attachments.size(); i++) {
                Attachment attachment = (Attachment) this.attachments.get(i);
                // Only type code 26 is kept, and source order is preserved.
                if (attachment.getAttachmentType() == 26) {
                    voiceAttachments.add(attachment);
                }
            }
        }
        return voiceAttachments;
    }
}
