/*
 * Runnable that shows a short download-failed toast and returns the chapter row to its
 * undownloaded look: download control visible, remove control and status area gone.
 */
package app.course.chapter;

import android.view.View;

import app.common.util.ToastUtils2;

public class ResourceDownloadFailedTask implements Runnable {

    public final ChapterAdapter2.VideoDownloadListener holder;

    public ResourceDownloadFailedTask(ChapterAdapter2.VideoDownloadListener holder) {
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
