package app.dalnetia.upload;

/**
 * Upload progress listener that discards every update.
 */
public class CloudNoopProgressListener implements ProgressListener {
    public final FileUploader uploader;

    public CloudNoopProgressListener(FileUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onProgress(long currentBytesCount, long totalBytesCount, boolean done) {

    }
}
