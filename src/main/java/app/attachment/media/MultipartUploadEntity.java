package app.attachment.media;

// SKELETON
public class MultipartUploadEntity {

    public interface ProgressListener {
    }

    public interface UploadProgressListener {
    }
}
