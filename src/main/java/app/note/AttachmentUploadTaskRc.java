/*
 * Runnable that enqueues one upload attachment with the AttachmentUploader singleton for the
 * editor's context, which then handles the upload.
 */
package app.note;

import android.os.Build;
import android.support.annotation.RequiresApi;

import app.chat.group.AttachmentUploader;

import com.elnoren.mobile.attachment.UploadAttachment;

public class AttachmentUploadTaskRc implements Runnable {

    public final EditorFragment editor;
    public final UploadAttachment attachment;

    public AttachmentUploadTaskRc(EditorFragment editor, UploadAttachment attachment) {
        this.editor = editor;
        this.attachment = attachment;
    }

    /**
     * Marked as needing API 19 or later, so lint flags calls to it on older Android versions.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void run() {
        AttachmentUploader.getInstance(EditorFragment.getContext(editor)).enqueueAttachment(attachment);
    }

}
