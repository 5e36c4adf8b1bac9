/*
 * UI update run after a video is cached: it hides the download and progress views, shows the
 * status view with the given message, then shows an info toast about cached playback.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;

import app.common.util.ToastUtils2;

public class CacheSuccessRunnable implements Runnable {
    public final CourseKnowledgeAdapter.VideoDownloadCallback holder;
    /**
     * Text written into the status view once caching succeeds.
     */
    public final String message;

    public CacheSuccessRunnable(CourseKnowledgeAdapter.VideoDownloadCallback holder, String message) {
        this.holder = holder;
        this.message = message;
    }
    @Override
    public void run() {
        CourseKnowledgeAdapter.VideoDownloadCallback.getViewHolder(holder).downloadView.setVisibility(View.GONE);
        CourseKnowledgeAdapter.VideoDownloadCallback.getViewHolder(holder).statusView.setVisibility(View.VISIBLE);
        CourseKnowledgeAdapter.VideoDownloadCallback.getViewHolder(holder).progressView.setVisibility(View.GONE);
        CourseKnowledgeAdapter.VideoDownloadCallback.getViewHolder(holder).statusView.setText(message);
        // The toast says cached video still needs the network for learning but no longer uses
        // video data traffic.
        ToastUtils2.showInfo(CourseKnowledgeAdapter.getContext(holder.adapter),"缓存后的视频，学习仍需网络，但不再消耗视频流量。");
    }
}
