/*
 * Runnable that flips a chapter row to its cached state. It hides the download control and status
 * area, shows the remove control labelled with the supplied text, and then shows a long toast
 * about cached playback.
 */
package app.course.chapter;

import android.view.View;

import app.common.util.ToastUtils2;

public class CachedVideoNotifier implements Runnable {

    public final ChapterAdapter2.VideoDownloadListener holder;
    public final String text;

    public CachedVideoNotifier(ChapterAdapter2.VideoDownloadListener holder, String text) {
        this.holder = holder;
        this.text = text;
    }

    @Override
    public void run() {
        holder.getHolder().downloadView.setVisibility(View.GONE);
        holder.getHolder().removeView.setVisibility(View.VISIBLE);
        holder.getHolder().statusLayout.setVisibility(View.GONE);
        holder.getHolder().removeView.setText(text);
        ToastUtils2.showToastLong(ChapterAdapter2.getContext(holder.owner), "缓存后的视频，学习仍需网络，但不再消耗视频流量。");
    }
}
