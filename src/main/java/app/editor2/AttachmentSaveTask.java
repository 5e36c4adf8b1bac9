package app.editor2;

import com.elnoren.mobile.attachment.Attachment;

public class AttachmentSaveTask implements Runnable {
    public final AttachmentResolveTask resolveTask;
    public final Attachment attachment;
    public final String coverUrl;
    public final long videoLength;
    /**
     * Note the argument order: the long is the video length and the string the cover URL, stored in
     * reverse of the field layout.
     */
    public AttachmentSaveTask(AttachmentResolveTask resolveTask, Attachment attachment, long videoLength, String coverUrl) {
        this.resolveTask = resolveTask;
        this.attachment = attachment;
        this.videoLength = videoLength;
        this.coverUrl = coverUrl;
    }

    @Override
    public void run() {
        // The values are passed through unchanged to insert a cloud-disk video for this attachment
        // into the editor.
        EditorFragment.insertDalneTiaVideoFor(this.resolveTask.editor, this.attachment, this.videoLength, this.coverUrl);
    }
}
