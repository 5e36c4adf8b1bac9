/*
 * Adapts an AttachmentProvider to the voice-attachment widget's PlaylistCallback, so the widget
 * pulls its attachment list from whichever provider ForwardServiceImpl.setAttachmentProvider
 * installed.
 */
package app.bridge;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.widget.ViewAttachmentNewVoice;

import app.live.callback.AttachmentProvider;

import java.util.List;

public class AttachmentSupplier implements ViewAttachmentNewVoice.PlaylistCallback {

    public final ForwardServiceImpl owner;
    public final AttachmentProvider callback;

    public AttachmentSupplier(ForwardServiceImpl forwardServiceImpl, AttachmentProvider callback) {
        this.owner = forwardServiceImpl;
        this.callback = callback;
    }

    @Override
    public List<Attachment> getAttachments() {
        return callback.getAttachments();
    }
}
