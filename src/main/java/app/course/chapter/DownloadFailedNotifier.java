/*
 * Runnable that reports a failed file download with a short toast. It resets the row to its
 * undownloaded state: download control shown, remove control and status area hidden.
 */
package app.course.chapter;

import android.view.View;

import app.common.util.ToastUtils2;

public class DownloadFailedNotifier implements Runnable {

    public final ChapterAdapter2.VideoDownloadListener holder;

    public DownloadFailedNotifier(ChapterAdapter2.VideoDownloadListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ToastUtils2.showToast(ChapterAdapter2.getContext(holder.owner), "下载文件失败！");
        holder.getHolder().downloadView.setVisibility(View.VISIBLE);
        holder.getHolder().removeView.setVisibility(View.GONE);
        holder.getHolder().statusLayout.setVisibility(View.GONE);
    }
}
