/*
 * Passes a channel download's progress events to its DownloadTask and the owning
 * RssDownloadService. Integer progress updates the service's notification percent and adds the
 * change since the last reported value to the task's running count, which then goes to the service
 * callback. News and channel objects are saved through DownloadTask. On completion it advances the
 * task on success, marks it not running, flags an unfinished download and shows a summary toast
 * after the last task. It then cancels a worker still running and resets progress before
 * continuing unless stopped.
 */
package rss.task;

import android.util.Log;

import app.common.util.ToastUtils2;

import app.common.task.TaskCallback;

import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssChannelItemInfo;
import com.elnoren.mobile.rss.RssDownloadService;
import com.elnoren.mobile.rss.RssDownloadService.DownloadTask;
import com.elnoren.mobile.rss.RssNewsDetailInfo;

public class RssDownloadListener implements TaskCallback {
    public final DownloadTask task;

    public RssDownloadListener(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onPreExecute() {
        // Each run starts from 0, so the running count below grows only by this run's progress.
        task.progress = 0;
        // The callback is updated only when both the notification object and the callback exist.
        if (RssDownloadService.nf(task.service) != null && RssDownloadService.cb(task.service) != null) {
            RssDownloadService.cb(task.service).update(task.index,
                    RssDownloadService.nf(task.service).getSiteName(),
                    DownloadTask.getProgressCount(task));
        }
    }

    @Override
    public void onUpdateProgress(Object progress) {
        if (progress instanceof Integer) {
            // 当前进度
            task.progress = (int) progress;
            // 更新进度
            if (RssDownloadService.nf(task.service) != null) {
                RssDownloadService.nf(task.service).setPercent(task.progress);
                // 修改当前下载进度
                DownloadTask.setProgressCount(task,
                        DownloadTask.getProgressCount(task) + (task.progress - DownloadTask.getLastProgress(task)));
                {
                    DownloadTask.setProgress(task, task.progress);
                }
                Log.v("RssDownloadFragment",
                        "progress = " + task.progress + " ,progressCount = " + DownloadTask.getProgressCount(task));
                if (RssDownloadService.cb(task.service) != null) {
                    RssDownloadService.cb(task.service).update(task.index, RssDownloadService.nf(task.service).getSiteName(), DownloadTask.getProgressCount(task));
                }
            }
        } else if (progress instanceof RssNewsDetailInfo) {
            // 文章
            DownloadTask.saveNews(task, (RssNewsDetailInfo) progress);
        } else if (progress instanceof RssChannelItemInfo) {
            // 频道
            DownloadTask.saveChannel(task, (RssChannelItemInfo) progress);
        }
    }

    @Override
    public void onPostExecute(Object result) {
        // result must be a non-null Boolean, because the unboxing cast fails otherwise.
        if ((boolean) result) {
            DownloadTask.advance(task);
        }
        DownloadTask.setRunning(task, false);
        if (RssDownloadService.nf(task.service) != null) {
            // A final progress below 100 counts as unfinished: the notification percent is set to
            // -2 and the callback's finish is called.
            if (task.progress < 100) {
                RssDownloadService.nf(task.service).setPercent(-2);
                if (RssDownloadService.cb(task.service) != null)
                    RssDownloadService.cb(task.service).finish();
            }
        }
        // 全部下载完成
        if (RssDownloadService.cb(task.service) != null && task.index == RssDownloadService.tasks(task.service).size() - 1) {
            RssDownloadService.cb(task.service).complete();
            if (RssDownloadService.stats(task.service).getCount() > 0) {
                ToastUtils2.showToast(RssDownloadService.ct(task.service), task.service.getString(R.string.rss_update_channels_this_time,
                        RssDownloadService.stats(task.service).getCount()));
            } else {
                ToastUtils2.showToastRes(RssDownloadService.ct(task.service), R.string.rss_no_channel_to_update);
            }
        }
        // Cancels a worker that has not finished, allowing it to be interrupted.
        if (DownloadTask.getWorker(task) != null && !DownloadTask.getWorker(task).isDone()) {
            DownloadTask.getWorker(task).cancel(true);
        }
        // Resets the stored progress to 0 before any next download starts.
        DownloadTask.setProgress(task, 0);
        // Continues with the next download unless the task has been stopped.
        if (!DownloadTask.isStopped(task)) {
            task.continueDownload();
        }
    }
}
