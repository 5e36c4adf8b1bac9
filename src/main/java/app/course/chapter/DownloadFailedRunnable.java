/*
 * Failure path for a chapter video download that only informs and resets: it shows a short toast
 * and puts the row back to its idle view. Unlike DownloadErrorRunnable, it leaves the task map and
 * temp file untouched.
 */
package app.course.chapter;

import android.view.View;

import app.common.util.ToastUtils2;

/**
 * 下载失败处理
 */
public class DownloadFailedRunnable implements Runnable {
    public final ChapterListAdapter.VideoViewHolder viewHolder;

    public DownloadFailedRunnable(ChapterListAdapter.VideoViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        ToastUtils2.show(ChapterListAdapter.getContext(viewHolder.adapter), "下载文件失败！");
        ChapterListAdapter.VideoViewHolder.getViews(viewHolder).idleView.setVisibility(View.VISIBLE);
        ChapterListAdapter.VideoViewHolder.getViews(viewHolder).doneView.setVisibility(View.GONE);
        ChapterListAdapter.VideoViewHolder.getViews(viewHolder).loadingView.setVisibility(View.GONE);
    }
}
