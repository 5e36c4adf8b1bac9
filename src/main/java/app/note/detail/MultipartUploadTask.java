package app.note.detail;

import java.util.List;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class MultipartUploadTask implements Runnable {
    public final List attachments;
    public final List files;
    public final AttachmentUploader uploader;
    public final List extras;
    public final String paramName;
    public final String paramValue;

    public MultipartUploadTask(AttachmentUploader uploader, List files, String paramName, String paramValue, List attachments, List extras) {
        this.uploader = uploader;
        this.files = files;
        this.paramName = paramName;
        this.paramValue = paramValue;
        this.attachments = attachments;
        this.extras = extras;
    }

    @Override
    public void run() {
        MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        // An exception from any of the three add steps abandons the whole body, so a partly built
        // entity is never posted.
        try {
            AttachmentUploader.addFiles(uploader, multipartEntity, files);
            AttachmentUploader.addParam(uploader, multipartEntity, paramName, paramValue);
            AttachmentUploader.addAttachments(uploader, multipartEntity, attachments);
        } catch (Exception e) {
            e.printStackTrace();
            AttachmentUploader.getHandler(uploader).post(new ReplyFailedRunnable(this));
            return;
        }
        AttachmentUploader.getHandler(uploader).post(new LoaderStartRunnable(this, multipartEntity));
    }
}
