/*
 * Progress callback for multipart uploads that holds an editor reference; transferred receives a
 * transferred count and takes no action on it.
 */
package app.note;

import app.attachment.media.MultipartUploadEntity;

public class AttachmentProgressListener implements MultipartUploadEntity.ProgressListener {

    public final EditorFragment editor;

    public AttachmentProgressListener(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void transferred(long num) {
    }

}
