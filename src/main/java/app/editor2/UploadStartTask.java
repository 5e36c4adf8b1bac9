/*
 * Runnable that starts an annex request for one attachment. The reply goes to a callback that
 * carries this task back to the bridge.
 */
package app.editor2;

import com.elnoren.mobile.attachment.Attachment;

public class UploadStartTask implements Runnable {
    public final Attachment attachment;
    public final HtmlEditorBridge.JsBridge listener;

    public UploadStartTask(HtmlEditorBridge.JsBridge jsBridge, Attachment attachment) {
        this.listener = jsBridge;
        this.attachment = attachment;
    }

    @Override
    public void run() {
        HtmlEditorBridge chatController = this.listener.chatController;
        // Wrapping this task lets the reply reach the same listener and attachment.
        chatController.requestAllAnnex(new AttachmentPathCallback(this));
    }
}
