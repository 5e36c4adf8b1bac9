/*
 * Reacts to download engine events for one task shown in one list row, keeping the task's state
 * and the row's progress bar, option button and speed text in step. Each callback first checks
 * that the row still shows the task whose path the event carries. It then sets the task's
 * DownloadState and redraws the row, and most states also tell the adapter's optional listener.
 * Progress events also stop the task on a non-Wi-Fi network when the task has not been allowed to
 * download there and the adapter is editable.
 */
package app.download.ui;

import android.graphics.Color;
import android.view.View;

import app.attachment.media.FileSizeFormatter;
import app.common.util.NetworkUtils2;
import app.downloadcenter.adapter.listener.DownloadListener;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.downloadcenter.download.DownloadState;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.elnoren.mobile.downloadcenter.ui.DownloadCenterFragment;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

public class DownloadTaskListener implements DownloadListener {    //下载监听
    public final DownloadTaskAdapter       adapter;
    public final View                       view;
    public final DownloadTask               task;
    public final DownloadTaskAdapter.ViewHolder holder;

    public DownloadTaskListener(final DownloadTaskAdapter  adapter,
                                final View view,
                                final DownloadTask task,
                                final DownloadTaskAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.view = view;
        this.task = task;
        this.holder = holder;
    }

    @Override
    public void onFinished(String url, String targetPath) {//下载完成
        // Rows are reused, so the row's tag_task tag holds the target path of the task it now
        // shows. An event for any other path is ignored, which keeps a stale listener from drawing
        // over another task.
        if (((String) view.getTag(R.id.tag_task)).equals(targetPath)) {
            task.setDownloadState(DownloadState.FINISHED);
            // Percent is forced to 100 on completion, whatever the last progress event reported.
            task.setPercent(100);
            String newFilePath = DownloadTaskAdapter.TEMP_DIR + task.getFileName();
            holder.option.setBackgroundResource(R.drawable.bg_btn_common_border_blue);
            holder.option.setText(DownloadTaskAdapter.getActivity(adapter).getString(R.string.downloadres_chapterDownload_pause));
            holder.option.setTextColor(Color.parseColor("#FF999999"));
            holder.finishSize.setText(FileSizeFormatter.format(task.getTotalSize()));
            holder.finishSize.setVisibility(View.VISIBLE);
            holder.speed.setVisibility(View.GONE);
            // Other screens are told to refresh before this list rebinds all its rows through
            // notifyDataSetChanged.
            MyAndFriendsSubDataFragment.broadcastResourceRefresh(DownloadTaskAdapter.getActivity(adapter));
            DownloadCenterFragment.notifyDownloadChanged(DownloadTaskAdapter.getActivity(adapter));
            adapter.notifyDataSetChanged();
            // The listener is optional and is checked for null before each use.
            if (DownloadTaskAdapter.getListener(adapter) != null) {
                DownloadTaskAdapter.getListener(adapter).onTaskAction(task);
            }
        }
    }

    @Override
    public void onWaiting(String targetPath) {//开始下载
        if (((String) view.getTag(R.id.tag_task)).equals(targetPath)) {
            task.setDownloadState(DownloadState.INITIALIZE);
            // ProgressBar takes int, so byte counts are narrowed; a total above 2147483647 wraps
            // to a different number.
            holder.progress.setMax((int) task.getTotalSize());
            holder.progress.setProgress(0);
            // Progress is reset to 0 while the secondary bar shows the bytes already finished, so
            // a resumed task still shows its earlier part.
            holder.progress.setSecondaryProgress((int) task.getFinishedSize());
            holder.option.setBackgroundResource(R.drawable.bg_btn_downloadcenter_border_white);
            holder.option.setText(DownloadTaskAdapter.getActivity(adapter).getString(R.string.downloadres_chapterDownload_waitsomeone));
            holder.option.setTextColor(Color.parseColor("#FF999999"));
            // Speed text is reset because no bytes have moved yet in this state.
            holder.speed.setText("0kb/s");
            if (DownloadTaskAdapter.getListener(adapter) != null) {
                DownloadTaskAdapter.getListener(adapter).onTaskAction(task);
            }
        }
    }

    @Override
    public void onStopped(String targetPath) {
        // Only the state changes here; unlike onPaused, the row is not redrawn and the listener is
        // not told.
        if (((String) view.getTag(R.id.tag_task)).equals(targetPath)) {
            task.setDownloadState(DownloadState.PAUSE);
        }
    }

    @Override
    public void onFailed(String targetPath) {//下载失败
        if (((String) view.getTag(R.id.tag_task)).equals(targetPath)) {
            task.setDownloadState(DownloadState.FAILED);
            holder.progress.setMax((int) task.getTotalSize());
            holder.progress.setSecondaryProgress((int) task.getFinishedSize());
            holder.progress.setProgress(0);
            holder.option.setBackgroundResource(R.drawable.bg_btn_downloadcenter_border_white);
            holder.option.setText(DownloadTaskAdapter.getActivity(adapter).getString(R.string.downloadres_chapterDownload_tryagain));
            holder.option.setTextColor(Color.parseColor("#FF999999"));
            holder.speed.setText(DownloadTaskAdapter.getActivity(adapter).getString(R.string.downloadres_chapterDownload_alreadypause));
            // Every failure shows the network error toast, whatever caused it.
            ToastUtils2.showMessage(DownloadTaskAdapter.getActivity(adapter), DownloadTaskAdapter.getActivity(adapter).getString(R.string.downloadres_chapterDownload_networkError));
            if (DownloadTaskAdapter.getListener(adapter) != null) {
                DownloadTaskAdapter.getListener(adapter).onTaskAction(task);
            }
        }
    }

    @Override
    public void onPaused(String targetPath) {
        if (((String) view.getTag(R.id.tag_task)).equals(targetPath)) {
            task.setDownloadState(DownloadState.PAUSE);
            holder.progress.setMax((int) task.getTotalSize());
            holder.progress.setProgress(0);
            holder.progress.setSecondaryProgress((int) task.getFinishedSize());
            holder.option.setBackgroundResource(R.drawable.bg_btn_downloadcenter_border_white);
            holder.option.setText(DownloadTaskAdapter.getActivity(adapter).getString(R.string.downloadres_chapterDownload_continue));
            holder.option.setTextColor(Color.parseColor("#FF999999"));
            holder.speed.setText(DownloadTaskAdapter.getActivity(adapter).getString(R.string.downloadres_chapterDownload_alreadypause));
            if (DownloadTaskAdapter.getListener(adapter) != null) {
                DownloadTaskAdapter.getListener(adapter).onTaskAction(task);
            }
        }
    }

    @Override
    public void onProgress(final long completeLength, final long totalLength, final int
            speed, String targetPath) {//刷新进度
        if (((String) view.getTag(R.id.tag_task)).equals(targetPath)) {
            // The network check runs on every progress tick, so losing Wi-Fi partway through a
            // download stops the task at the next tick.
            if (!NetworkUtils2.isWifi(DownloadTaskAdapter.getActivity(adapter))) {
                if (!task.isAllowDownOnNoWifi() && DownloadTaskAdapter.isEditable(adapter)) {
                    DownloadTaskAdapter.getDownloadManager(adapter).stopTask(task);
                    ToastUtils2.showMessage(DownloadTaskAdapter.getActivity(adapter), DownloadTaskAdapter.getActivity(adapter).getString(R.string.downloadres_chapterDownload_downloadOnNowifi));
                    // Returning here skips recording this tick, so the task keeps the sizes and
                    // speed from the previous tick.
                    return;
                }
            }
            // Sizes and speed are copied into the task so that a later rebind of the row shows the
            // latest values.
            task.setDownloadState(DownloadState.DOWNLOADING);
            task.setFinishedSize(completeLength);
            task.setTotalSize(totalLength);
            task.setSpeed(speed);
            holder.size.setText(DownloadTaskAdapter.formatProgress(adapter, completeLength, totalLength));
            // Speed is shown as given; for example, 35 becomes 35kb/s.
            holder.speed.setText(speed + "kb/s");
            holder.progress.setMax((int) totalLength);
            holder.progress.setProgress((int) completeLength);
            holder.option.setBackgroundResource(R.drawable.bg_btn_common_border_blue);
            holder.option.setText(DownloadTaskAdapter.getActivity(adapter).getString(R.string.downloadres_chapterDownload_pause));
            // Only the downloading state uses this text color; every other handler sets the grey
            // one.
            holder.option.setTextColor(Color.parseColor("#FF0099FF"));
        }
    }
}
