/*
 * Runnable that, when run, detaches the given upload listener from the shared AttachmentManager
 * and then removes the attachment from it, in that order. The owner field is stored but not read
 * by run, which is marked as needing API level 19 (KitKat).
 */
package app.editor;

import android.os.Build;
import android.support.annotation.RequiresApi;

import app.attachment.ui.AttachmentUploadListener;
import app.attachment.upload.AttachmentManager;

import com.elnoren.mobile.attachment.UploadAttachment;

public class AttachmentDeleteTask implements Runnable {
    public final EditorImageManager owner;

    public final AttachmentUploadListener listener;
    public final UploadAttachment attachment;

    public AttachmentDeleteTask(EditorImageManager owner, AttachmentUploadListener listener,
                                UploadAttachment attachment) {
        this.owner = owner;
        this.listener = listener;
        this.attachment = attachment;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void run() {
        AttachmentManager.getInstance().removeListener(listener);
        AttachmentManager.getInstance().remove(attachment);
    }
}
