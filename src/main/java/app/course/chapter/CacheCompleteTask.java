package app.course.chapter;

import android.view.View;

import app.common.util.ToastUtils2;
import app.course.chapter.DownloadAdapter.DownloadTask3;

/**
 * Posted when caching finishes; it replaces the progress with the given message text.
 */
public class CacheCompleteTask implements Runnable {

    private final DownloadTask3 holder;
    private final String text;

    public CacheCompleteTask(DownloadTask3 holder, String text) {
        this.holder = holder;
        this.text = text;
    }

    @Override
    public void run() {
        DownloadTask3.getHolder(holder).retryView.setVisibility(View.GONE);
        DownloadTask3.getHolder(holder).messageView.setVisibility(View.VISIBLE);
        DownloadTask3.getHolder(holder).progressView.setVisibility(View.GONE);
        DownloadTask3.getHolder(holder).messageView.setText(text);

        // Tells the user that a cached video still needs the network but no longer uses video
        // data.
        ToastUtils2.showMessage(DownloadAdapter.getContext(holder.adapter), "缓存后的视频，学习仍需网络，但不再消耗视频流量。");
    }
}
