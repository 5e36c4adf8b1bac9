/*
 * Deferred task that, when run, hands the attachment held by its listener to the shared attachment
 * handler for insertion.
 */
package app.editor2;

import app.attachment.AttachmentManager;

public class AudioStartRunnable implements Runnable {
    public final AttachmentInsertListener holder;

    public AudioStartRunnable(AttachmentInsertListener argHolder) {
        this.holder = argHolder;
    }

    @Override
    public void run() {
        AttachmentManager.getAttachmentHandler().insert(this.holder.attachment);
    }
}
