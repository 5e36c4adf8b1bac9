/*
 * Updates a video row once its caching has finished. It hides the download control and the
 * progress status, shows the remove control labelled with the given text, and shows a toast saying
 * cached videos still need the network but no longer use video data.
 */
package app.course.chapter;

import android.view.View;

import app.common.util.ToastUtils2;
import app.course.chapter.ChapterAdapter2.VideoDownloadListener;

public class CacheCompleteTask implements Runnable {

    private final VideoDownloadListener holder;
    private final String text;

    public CacheCompleteTask(VideoDownloadListener holder, String text) {
        this.holder = holder;
        this.text = text;
    }

    @Override
    public void run() {
        // These calls change views, so the task must run on the main thread.
        holder.getHolder().downloadView.setVisibility(View.GONE);
        holder.getHolder().removeView.setVisibility(View.VISIBLE);
        holder.getHolder().statusLayout.setVisibility(View.GONE);
        holder.getHolder().removeView.setText(text);

        ToastUtils2.showMessage(ChapterAdapter2.getContext(holder.owner), "缓存后的视频，学习仍需网络，但不再消耗视频流量。");
    }
}
