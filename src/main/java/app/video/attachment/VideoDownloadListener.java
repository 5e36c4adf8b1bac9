/*
 * Download listener for a video fetched with okdownload. Every callback except taskEnd is empty.
 * taskEnd acts only when the task completed and the activity's download file exists. The mode
 * fixed at construction then picks whether the activity uses that file or plays it.
 */
package app.video.attachment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.elnoren.mobile.player.attachment.AttachmentVideoActivity;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.util.List;
import java.util.Map;

public class VideoDownloadListener implements DownloadListener {

    public final AttachmentVideoActivity activity;

    /**
     * A mode of 2 sends the finished file's absolute path to useDownloadedFile. Any other value,
     * for example 1, sends it to playDownloadedFile.
     */
    public final int mode;

    public VideoDownloadListener(AttachmentVideoActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * Progress, connection and block callbacks are left empty, so nothing here tracks progress or
     * reports partial failures.
     */
    @Override
    public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {

    }

    @Override
    public void taskStart(@NonNull DownloadTask task) {

    }

    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

    }

    @Override
    public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> responseHeaderFields) {

    }

    @Override
    public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {

    }

    @Override
    public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {

    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
        // Cancelled, failed or otherwise ended tasks are ignored, as is a completed task whose
        // file is null or missing. The file is taken from the activity, not from the task, so it
        // must name where this task wrote.
        if (cause == EndCause.COMPLETED
                && AttachmentVideoActivity.getDownloadFile(this.activity) != null
                && AttachmentVideoActivity.getDownloadFile(this.activity).exists()) {
            if (this.mode == 2) {
                AttachmentVideoActivity.useDownloadedFile(this.activity, AttachmentVideoActivity.getDownloadFile(this.activity).getAbsolutePath());
            } else {
                AttachmentVideoActivity.playDownloadedFile(this.activity, AttachmentVideoActivity.getDownloadFile(this.activity).getAbsolutePath());
            }
        }
    }

    @Override
    public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {

    }

    @Override
    public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {

    }

    @Override
    public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

    }

    @Override
    public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {

    }
}
