/*
 * Switches one chapter video row to its finished-cache look and tells the user about it; as a
 * Runnable it touches views, so it has to run on the UI thread.
 */
package app.course.chapter;

import android.view.View;

import app.common.util.ToastUtils2;

/**
 * 更新缓存状态并提示
 */
public class CachedVideoPlayRunnable implements Runnable {
    public final ChapterListAdapter.VideoViewHolder viewHolder;
    public final String url;

    public CachedVideoPlayRunnable(ChapterListAdapter.VideoViewHolder viewHolder, String url) {
        this.viewHolder = viewHolder;
        this.url = url;
    }

    @Override
    public void run() {
        ChapterListAdapter.VideoViewHolder.getViews(viewHolder).idleView.setVisibility(View.GONE);
        ChapterListAdapter.VideoViewHolder.getViews(viewHolder).doneView.setVisibility(View.VISIBLE);
        ChapterListAdapter.VideoViewHolder.getViews(viewHolder).loadingView.setVisibility(View.GONE);
        // The done view shows the url handed to the constructor rather than a fixed label, so
        // whatever the caller passes becomes the visible text of that row.
        ChapterListAdapter.VideoViewHolder.getViews(viewHolder).doneView.setText(url);
        ToastUtils2.showLong(ChapterListAdapter.getContext(viewHolder.adapter), "缓存后的视频，学习仍需网络，但不再消耗视频流量。");
    }
}
