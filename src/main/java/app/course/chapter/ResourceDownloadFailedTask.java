package app.course.chapter;

import android.view.View;

import app.common.util.ToastUtils2;

/**
 * Toasts the download failure and brings back the download button for the cache manager's row.
 */
public class ResourceDownloadFailedTask implements Runnable {

    public final CacheManager.CacheViewHolder holder;

    public ResourceDownloadFailedTask(CacheManager.CacheViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ToastUtils2.showToast(CacheManager.getContext(holder.owner), "下载文件失败！");
        CacheManager.CacheViewHolder.getHolder(holder).downloadView.setVisibility(View.VISIBLE);
        CacheManager.CacheViewHolder.getHolder(holder).statusText.setVisibility(View.GONE);
        CacheManager.CacheViewHolder.getHolder(holder).progressView.setVisibility(View.GONE);
    }
}
