/*
 * Runnable that queues the held attachment with the shared upload manager, which is obtained
 * through the editor fragment's context.
 */
package app.note.detail;

import com.elnoren.mobile.attachment.UploadAttachment;

import app.chat.group.VoiceUploadManager;

public class UploadAttachmentRunnable implements Runnable {
    public final EditorCallback host;
    public final UploadAttachment attachment;

    public UploadAttachmentRunnable(EditorCallback host, UploadAttachment attachment) {
        this.host = host;
        this.attachment = attachment;
    }

    public void run() {
        // When the editor's save state is 2 the attachment is not queued; every other state queues
        // it.
        if (NoteEditorFragment.getSaveState(this.host.fragment) != 2) {
            VoiceUploadManager.getInstance(NoteEditorFragment.getHostContext(this.host.fragment)).enqueueAttachment(this.attachment);
        }

    }
}
