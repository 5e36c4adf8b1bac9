/*
 * Failure path of a video download that shows an error toast and returns the row to idle, with the
 * download view visible and the status and progress views hidden.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;

import app.common.util.ToastUtils2;

public class DownloadFailedRunnable2 implements Runnable {
    public final CourseKnowledgeAdapter.VideoDownloadCallback holder;

    public DownloadFailedRunnable2(CourseKnowledgeAdapter.VideoDownloadCallback holder) {
        this.holder = holder;
    }
    @Override
    public void run() {
        // Only the toast and view states change here; the task map and target file are left alone.
        ToastUtils2.showError(CourseKnowledgeAdapter.getContext(holder.adapter), "下载文件失败！");
        CourseKnowledgeAdapter.VideoDownloadCallback.getViewHolder(holder).downloadView.setVisibility(View.VISIBLE);
        CourseKnowledgeAdapter.VideoDownloadCallback.getViewHolder(holder).statusView.setVisibility(View.GONE);
        CourseKnowledgeAdapter.VideoDownloadCallback.getViewHolder(holder).progressView.setVisibility(View.GONE);
    }
}
