package app.video.attachment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import b.w.a.c.a.c_2;
import b.w.a.f_2;
import b.w.a.i_2;

import com.elnoren.mobile.player.attachment.AttachmentVideoActivity;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.util.List;
import java.util.Map;

/**
 * Download listener that only acts when a task ends; every other progress and header callback is
 * left empty.
 */
public class VideoDownloadListener implements f_2 {

    public final AttachmentVideoActivity activity;

    /**
     * Mode 2 hands the downloaded file to useDownloadedFile; any other mode plays it.
     */
    public final int mode;

    public VideoDownloadListener(AttachmentVideoActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void a(@NonNull i_2 task, int blockIndex, long contentLength) {

    }

    @Override
    public void a(@NonNull i_2 task) {

    }

    @Override
    public void a(@NonNull i_2 task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

    }

    @Override
    public void a(@NonNull i_2 task, int blockIndex, @NonNull Map<String, List<String>> responseHeaderFields) {

    }

    @Override
    public void a(@NonNull i_2 task, @NonNull c_2 info) {

    }

    @Override
    public void a(@NonNull i_2 task, @NonNull c_2 info, @NonNull ResumeFailedCause cause) {

    }

    /**
     * Acts only on a completed download whose target file is set and present on disk; cancels,
     * errors and missing files are ignored.
     */
    @Override
    public void a(@NonNull i_2 task, @NonNull EndCause cause, @Nullable Exception realCause) {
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
    public void a(@NonNull i_2 task, @NonNull Map<String, List<String>> requestHeaderFields) {

    }

    @Override
    public void b(@NonNull i_2 task, int blockIndex, long increaseBytes) {

    }

    @Override
    public void b(@NonNull i_2 task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

    }

    @Override
    public void c(@NonNull i_2 task, int blockIndex, long increaseBytes) {

    }
}
