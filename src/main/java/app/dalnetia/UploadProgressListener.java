/*
 * Implements ProgressListener for an upload belonging to a DalneTiaSaver, keeping a reference to
 * that saver.
 */
package app.dalnetia;

import app.dalnetia.upload.ProgressListener;

public class UploadProgressListener implements ProgressListener {
    public final DalneTiaSaver uploader;

    public UploadProgressListener(DalneTiaSaver uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onProgress(long byteCount, long totalBytes, boolean done) {
        // 上传单个文件进度
    }
}
