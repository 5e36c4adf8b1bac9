package app.reader.pages;

import java.io.File;

/**
 * Hands the saved download file to the callback's onDownloaded when the handler runs it, after the
 * whole body has been written and flushed.
 */
public class FileReadyRunnable implements Runnable{

    public final DownloadCallback callback;
    public final File file;

    public FileReadyRunnable(DownloadCallback callback, File file) {
        this.callback = callback;
        this.file = file;
    }

    @Override
    public void run() {
        callback.onDownloaded(file);
    }
}
