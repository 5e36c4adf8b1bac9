package app.editor2;

import com.elnoren.mobile.attachment.Attachment;

public class AttachmentSaveTask implements Runnable {
    public final AttachmentResolveTask resolveTask;
    public final Attachment attachment;
    public final String bokeId;
    public final long fileId;
    /**
     * Note the argument order: the long is the file id and the string the boke id, stored in
     * reverse of the field layout.
     */
    public AttachmentSaveTask(AttachmentResolveTask attachmentResolveTask, Attachment attachment, long j, String str) {
        this.resolveTask = attachmentResolveTask;
        this.attachment = attachment;
        this.fileId = j;
        this.bokeId = str;
    }

    @Override
    public void run() {
        // The ids are passed through unchanged to insert a cloud-disk video for this attachment
        // into the editor.
        EditorFragment.insertDalneTiaVideoFor(this.resolveTask.editor, this.attachment, this.fileId, this.bokeId);
    }
}
