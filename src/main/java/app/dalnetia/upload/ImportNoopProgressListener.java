package app.dalnetia.upload;

/**
 * Upload progress listener that discards every update for share-folder imports.
 */
public class ImportNoopProgressListener implements ProgressListener {
    public final ImportFileUploader importer;
    public ImportNoopProgressListener(ImportFileUploader importer) {
        this.importer = importer;
    }

    @Override
    public void onProgress(long currentBytesCount, long totalBytesCount, boolean done) {

    }
}
