/*
 * Immutable snapshot pairing a download task with the bytes written so far and the total size, so
 * a subscriber can both identify the chapter and compute a fraction.
 */
package app.valsazo.event;

import com.liulishuo.okdownload.DownloadTask;

/**
 * Posted on the EventBus with the progress of a chapter's download task; -1 for both sizes when
 * the task ended without completing.
 */
public class DownloadProgressEvent {

    private final DownloadTask task;
    private final long currentOffset;
    private final long totalLength;

    public DownloadProgressEvent(DownloadTask task, long currentOffset, long totalLength) {
        this.task = task;
        this.currentOffset = currentOffset;
        this.totalLength = totalLength;
    }

    public DownloadTask getTask() {
        return task;
    }

    public long getCurrentOffset() {
        return currentOffset;
    }

    /**
     * Check for -1 or zero before dividing currentOffset by this value.
     */
    public long getTotalLength() {
        return totalLength;
    }
}
