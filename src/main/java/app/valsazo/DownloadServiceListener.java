/*
 * Passes okdownload task callbacks on to the download service and the EventBus. Progress ticks
 * update the service and post a progress event. taskEnd acts only on cancel and completion. Task
 * tag 0 holds the string key used in delete events, and tag 1 holds a Boolean that marks a cancel
 * as a delete.
 */
package app.valsazo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.valsazo.event.DownloadDeleteEvent;
import app.valsazo.event.DownloadProgressEvent;

import com.elnoren.mobile.valsazo.RkDownloadService;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.listener.DownloadListener1;

import org.greenrobot.eventbus.EventBus;

public class DownloadServiceListener extends DownloadListener1 {
    public final RkDownloadService service;

    public DownloadServiceListener(RkDownloadService service) {
        this.service = service;
    }

    @Override
    public void taskStart(@NonNull DownloadTask task, @NonNull com.liulishuo.okdownload.core.listener.assist.Listener1Assist.Listener1Model model) {
    }

    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
        //进度更新
        RkDownloadService.updateProgress(service, task, currentOffset, totalLength);
        EventBus.getDefault().post(new DownloadProgressEvent(task, currentOffset, totalLength));
    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull com.liulishuo.okdownload.core.listener.assist.Listener1Assist.Listener1Model model) {
        // Any other end cause, such as an error, matches neither branch and does nothing.
        if (cause == EndCause.CANCELED) {
            RkDownloadService.updateNotification(service, task, 0, -1, -1);
            // A cancel without tag 1 only updates the notification; nothing is posted.
            if (task.getTag(1) == null) {
                return;
            }
            // Tag 1 must hold a Boolean. It is removed after use, so a later cancel of the same
            // task is not taken as a delete again.
            boolean isDelete = (boolean) task.getTag(1);
            if (isDelete) {
                // delete
                EventBus.getDefault().post(new DownloadDeleteEvent((String) task.getTag(0)));
                task.removeTag(1);
            }
        }

        if (cause == EndCause.COMPLETED) {
            final String filePath = task.getFile().toString();
            RkDownloadService.updateNotification(service, task, 0, -1, -1);
            // Completion is also posted as a progress event, with -1 and -1 as offsets, so
            // subscribers to that event type see it too.
            EventBus.getDefault().post(new DownloadProgressEvent(task, -1, -1));
            RkDownloadService.onDownloadCompleted(service, filePath);
        }
    }

    @Override
    public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
        // 重新启动失败
    }

    @Override
    public void connected(@NonNull DownloadTask task, int blockIndex, long increaseBytes, long contentLength) {
    }
}
