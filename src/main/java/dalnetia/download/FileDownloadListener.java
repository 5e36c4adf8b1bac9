/*
 * Adapts okdownload's single-task listener to the downloader's DownloadCallback. Progress offsets
 * are forwarded as they arrive, and the end cause decides between onFileReady and onError.
 */
package dalnetia.download;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.io.File;

public class FileDownloadListener extends com.liulishuo.okdownload.core.listener.DownloadListener1 {
    public final DalneTiaDownloader downloader;
    public final DalneTiaDownloader.DownloadCallback callback;
    public final File targetFile;

    public FileDownloadListener(DalneTiaDownloader downloader, DalneTiaDownloader.DownloadCallback callback, File targetFile){
        super();
        this.downloader = downloader;
        this.callback = callback;
        this.targetFile = targetFile;
    }

    /**
     * Start, connect and retry events are ignored. Callers see only progress and the end.
     */
    @Override public void taskStart(final @NonNull com.liulishuo.okdownload.DownloadTask task, @NonNull com.liulishuo.okdownload.core.listener.assist.Listener1Assist.Listener1Model taskInfo) {
    }

    @Override public void progress(final @NonNull com.liulishuo.okdownload.DownloadTask task, long currentOffset, long totalLength) {
        callback.onProgress(currentOffset, totalLength);
    }

    @Override public void connected(final @NonNull com.liulishuo.okdownload.DownloadTask task, int blockIndex,
                            long currentBlockOffset, long totalBlockSize) {
    }

    @Override public void taskEnd(final @NonNull com.liulishuo.okdownload.DownloadTask task, @NonNull EndCause cause, @Nullable Exception e,
                            @NonNull com.liulishuo.okdownload.core.listener.assist.Listener1Assist.Listener1Model taskInfo) {
        // Completion is reported only if the target file exists afterwards; a completed task with
        // no file produces no callback at all. Any other cause, such as a cancel or an error, goes
        // to onError with the exception's message, or null when there is no exception.
        if(cause== EndCause.COMPLETED){
            if(targetFile!=null&&targetFile.exists()) {
                callback.onFileReady(targetFile);
            }
        } else {
            callback.onError(e != null ? e.getMessage() : null);
        }
    }

    @Override
    public void retry(@NonNull com.liulishuo.okdownload.DownloadTask task, @NonNull ResumeFailedCause cause) {
    }
}
