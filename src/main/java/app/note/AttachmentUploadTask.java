/*
 * Runnable that, when run, enqueues one upload attachment with the VoiceUploadManager singleton
 * for the editor's context; that manager performs the upload.
 */
package app.note;

import app.chat.group.VoiceUploadManager;

import com.elnoren.mobile.attachment.UploadAttachment;

public class AttachmentUploadTask implements Runnable {

    public final EditorFragment editor;
    public final UploadAttachment attachment;

    public AttachmentUploadTask(EditorFragment editor, UploadAttachment attachment) {
        this.editor = editor;
        this.attachment = attachment;
    }

    @Override
    public void run() {
        VoiceUploadManager.getInstance(EditorFragment.getContext(editor)).enqueueAttachment(attachment);
    }

}
