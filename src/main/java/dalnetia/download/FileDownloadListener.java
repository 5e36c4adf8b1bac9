package dalnetia.download;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.io.File;

public class FileDownloadListener extends b.w.a.c.g.a_2 {
    public final DalneTiaDownloader downloader;
    public final DalneTiaDownloader.DownloadCallback callback;
    public final File targetFile;

    /**
     * The target file is kept so completion can be checked against what is actually on disk.
     */
    public FileDownloadListener(DalneTiaDownloader downloader, DalneTiaDownloader.DownloadCallback callback, File targetFile){
        super();
        this.downloader = downloader;
        this.callback = callback;
        this.targetFile = targetFile;
    }

    @Override public void a(final @NonNull b.w.a.i_2 task, @NonNull b.w.a.c.g.a.a_2.b_2 taskInfo) {
    }

    /**
     * Byte progress is forwarded unchanged, so total may be whatever the task reports before the
     * length is known.
     */
    @Override public void a(final @NonNull b.w.a.i_2 task, long currentOffset, long totalLength) {
        callback.onProgress(currentOffset, totalLength);
    }

    @Override public void a(final @NonNull b.w.a.i_2 task, int blockIndex,
                            long currentBlockOffset, long totalBlockSize) {
    }

    /**
     * A completed task whose file is missing triggers no callback at all. Any other end cause
     * reports the exception message, which is null when there is no exception.
     */
    @Override public void a(final @NonNull b.w.a.i_2 task, @NonNull EndCause cause, @Nullable Exception e,
                            @NonNull b.w.a.c.g.a.a_2.b_2 taskInfo) {
        if(cause== EndCause.COMPLETED){
            if(targetFile!=null&&targetFile.exists()) {
                callback.onFileReady(targetFile);
            }
        } else {
            callback.onError(e != null ? e.getMessage() : null);
        }
    }

    @Override
    public void a(@NonNull b.w.a.i_2 task, @NonNull ResumeFailedCause cause) {
    }
}
