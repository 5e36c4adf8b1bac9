/*
 * Keeps one download row in step with its task. Each DownloadListener callback first checks that
 * the row view's R.id.tag_task tag equals the event's task id. If so, it writes the new state into
 * the shared DownloadTask and restyles the holder's widgets; events with any other id are ignored.
 * onProgress may instead stop the task through the adapter's task manager. onFinished asks the
 * resources page to refresh and redraws the whole list.
 */
package app.downloadcenter.adapter;

import android.graphics.Color;
import android.view.View;

import app.common.util.NetworkUtils2;
import app.downloadcenter.adapter.listener.DownloadListener;
import app.attachment.media.FileSizeFormatter;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.downloadcenter.download.DownloadState;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

/**
 * Binds one row's view, task and holder to the adapter that supplies the activity, task manager
 * and formatting. The callbacks change the task and holder in place.
 */
public class DownloadProgressCallback implements DownloadListener {
    public final DownloadCenterAdapter adapter;
    public final View view;
    public final DownloadTask task;
    public final DownloadCenterAdapter.ItemHolder holder;

    public DownloadProgressCallback(DownloadCenterAdapter adapter, View view, DownloadTask task, DownloadCenterAdapter.ItemHolder holder) {
        this.adapter = adapter;
        this.view = view;
        this.task = task;
        this.holder = holder;
    }

    @Override
    public void onFinished(String name, String taskId) {
        // The tag holds the id of the task this row shows now. On a mismatch the event belongs to
        // another task and nothing is touched, and every callback opens with this guard.
        String tag = (String) view.getTag(R.id.tag_task);
        if (tag.equals(taskId)) {
            // 下载完成
            task.setDownloadState(DownloadState.FINISHED);
            // 对于下载完成的任务，更新进度为100%
            task.setPercent(100);

            final String addr = DownloadCenterAdapter.tempPath + task.getFileName();

            // 下载完成通知 资源页刷新
            MyAndFriendsSubDataFragment.callRefreshResources(adapter.getActivity());

            // A finished task needs no pause or resume control, so the button area leaves the
            // layout and the right-hand tag shows the total size instead.
            holder.buttonContainer.setVisibility(View.GONE);


            // 进入下载完成，右侧变成文件大小
            holder.rightTag.setText(FileSizeFormatter.format(task.getTotalSize()));
            holder.rightTag.setVisibility(View.VISIBLE);

            // Redraws every row, not only this one, so the list picks up the finished state.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onWaiting(String taskId) {
        String tag = (String) view.getTag(R.id.tag_task);
        if (tag.equals(taskId)) {
            task.setDownloadState(DownloadState.INITIALIZE);
            // Max is the total size, the primary bar is zeroed and the secondary bar holds what is
            // already fetched. For example, finishedSize 40 of totalSize 100 draws a 40% secondary
            // fill and an empty primary fill.
            holder.progressBar.setMax((int) task.getTotalSize());
            holder.progressBar.setProgress(0);
            holder.progressBar.setSecondaryProgress((int) task.getFinishedSize());
            holder.optionButton.setBackgroundResource(R.drawable.bg_btn_downloadcenter_border_white);
            holder.optionButton.setText(adapter.getActivity().getString(R.string.downloadres_chapterDownload_waitsomeone));
            holder.optionButton.setTextColor(Color.parseColor("#FF999999"));
            holder.speedView.setText("0kb/s");
        }
    }

    @Override
    public void onStopped(String taskId) {
        String tag = (String) view.getTag(R.id.tag_task);
        if (tag.equals(taskId)) {
            task.setDownloadState(DownloadState.PAUSE);
        }
    }

    @Override
    public void onFailed(String taskId) {
        String tag = (String) view.getTag(R.id.tag_task);
        if (tag.equals(taskId)) {
            task.setDownloadState(DownloadState.FAILED);

            // Uses the same bar layout as waiting and paused. The button offers a retry and a
            // network error toast is shown.
            holder.progressBar.setMax((int) task.getTotalSize());
            holder.progressBar.setSecondaryProgress((int) task.getFinishedSize());
            holder.progressBar.setProgress(0);
            holder.optionButton.setBackgroundResource(R.drawable.bg_btn_downloadcenter_border_white);
            holder.optionButton.setText(adapter.getActivity().getString(R.string.downloadres_chapterDownload_tryagain));
            holder.optionButton.setTextColor(Color.parseColor("#FF999999"));
            holder.sizeView.setText(adapter.getActivity().getString(R.string.downloadres_chapterDownload_alreadypause));
            ToastUtils2.show(adapter.getActivity(), adapter.getActivity().getString(R.string.downloadres_chapterDownload_networkError));

        }
    }

    @Override
    public void onPaused(String taskId) {
        String tag = (String) view.getTag(R.id.tag_task);
        if (tag.equals(taskId)) {
            task.setDownloadState(DownloadState.PAUSE);
            holder.progressBar.setMax((int) task.getTotalSize());
            holder.progressBar.setProgress(0);
            holder.progressBar.setSecondaryProgress((int) task.getFinishedSize());
            holder.optionButton.setBackgroundResource(R.drawable.bg_btn_downloadcenter_border_white);
            holder.optionButton.setText(adapter.getActivity().getString(R.string.downloadres_chapterDownload_continue));
            holder.optionButton.setTextColor(Color.parseColor("#FF999999"));
            holder.sizeView.setText(adapter.getActivity().getString(R.string.downloadres_chapterDownload_alreadypause));

        }
    }

    @Override
    public void onProgress(long finishedSize, long totalSize, int speed, String taskId) {
        String tag = (String) view.getTag(R.id.tag_task);
        if (tag.equals(taskId)) {
            // 非WiFi且未允许非WiFi下载时暂停任务并提示
            if (!NetworkUtils2.isWifi(adapter.getActivity()) && !task.isAllowDownOnNoWifi() && adapter.isEditable()) {
                adapter.getTaskManager().stopTask(task);
                ToastUtils2.show(adapter.getActivity(), adapter.getActivity().getString(R.string.downloadres_chapterDownload_downloadOnNowifi));
                return;
            }
            task.setDownloadState(DownloadState.DOWNLOADING);

            // Storing the latest sizes and speed lets later callbacks such as onPaused draw the
            // bar from current values.
            task.setFinishedSize(finishedSize);
            task.setTotalSize(totalSize);
            task.setSpeed(speed);

            String s = adapter.formatProgress(finishedSize, totalSize);
            holder.sizeView.setText(s);
            holder.speedView.setText(speed + "kb/s");
            holder.progressBar.setMax((int) totalSize);
            holder.progressBar.setProgress((int) finishedSize);

            holder.optionButton.setBackgroundResource(R.drawable.bg_btn_common_border_blue);
            holder.optionButton.setText(adapter.getActivity().getString(R.string.downloadres_chapterDownload_pause));
            holder.optionButton.setTextColor(Color.parseColor("#FF0099FF"));
        }
    }
}
