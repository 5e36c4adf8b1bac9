package app.valsazo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.valsazo.event.DownloadDeleteEvent;
import app.valsazo.event.DownloadProgressEvent;

import com.elnoren.mobile.valsazo.RkDownloadService;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import b.w.a.i_2;
import b.w.a.c.g.a_2;

import org.greenrobot.eventbus.EventBus;

/**
 * Bridges download task callbacks into the service's notification and progress state and into
 * EventBus events for the UI.
 */
public class DownloadServiceListener extends a_2 {
    public final RkDownloadService service;

    public DownloadServiceListener(RkDownloadService service) {
        this.service = service;
    }

    @Override
    public void a(@NonNull i_2 task, @NonNull b.w.a.c.g.a.a_2.b_2 model) {
    }

    /**
     * Progress callback: updates the notification and posts the same offset and total length to
     * subscribers.
     */
    @Override
    public void a(@NonNull i_2 task, long currentOffset, long totalLength) {
        //进度更新
        RkDownloadService.updateProgress(service, task, currentOffset, totalLength);
        EventBus.getDefault().post(new DownloadProgressEvent(task, currentOffset, totalLength));
    }

    /**
     * A cancelled task removes its file only when tag key 1 holds true; a completed task resets
     * the notification and starts post-download handling.
     */
    @Override
    public void a(@NonNull i_2 task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull b.w.a.c.g.a.a_2.b_2 model) {
        if (cause == EndCause.CANCELED) {
            RkDownloadService.updateNotification(service, task, 0, -1, -1);
            // No tag means an ordinary cancel, so there is nothing to delete.
            if (task.a(1) == null) {
                return;
            }
            boolean isDelete = (boolean) task.a(1);
            if (isDelete) {
                // delete
                EventBus.getDefault().post(new DownloadDeleteEvent(task.v().toString()));
                // Clears the tag so the delete request is not acted on a second time.
                task.d(1);
            }
        }

        if (cause == EndCause.COMPLETED) {
            final String filePath = task.v().toString();
            RkDownloadService.updateNotification(service, task, 0, -1, -1);
            // An offset and length of -1 tell subscribers the download has finished, not that it
            // made progress.
            EventBus.getDefault().post(new DownloadProgressEvent(task, -1, -1));
            RkDownloadService.onDownloadCompleted(service, filePath);
        }
    }

    @Override
    public void a(@NonNull i_2 task, @NonNull ResumeFailedCause cause) {
        // 重新启动失败
    }

    @Override
    public void a(@NonNull i_2 task, int blockIndex, long increaseBytes, long contentLength) {
    }
}
