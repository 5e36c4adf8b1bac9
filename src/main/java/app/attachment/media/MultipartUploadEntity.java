package app.attachment.media;

// SKELETON
public class MultipartUploadEntity {

    public interface ProgressListener {

        /** Bytes written so far. */
        void transferred(long num);
    }

    public interface UploadProgressListener {

        void uploadProgress(long progress);
    }
}
