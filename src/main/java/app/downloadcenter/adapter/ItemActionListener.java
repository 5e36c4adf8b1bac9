package app.downloadcenter.adapter;

import android.view.View;

import com.elnoren.mobile.downloadcenter.download.DownloadTask;

/**
 * 条目事件监听器
 */
public interface ItemActionListener {
    /**
     * 条目点击
     */
    public void onItemClick(View view, DownloadTask task);

    /**
     * 条目长按
     */
    public void onItemLongClick(View view, DownloadTask task);

    /**
     * 删除按钮点击
     */
    public void onDeleteClick(View view, DownloadTask task);

    /**
     * 选项按钮点击
     */
    public void onOptionClick(View view, DownloadTask task);
}
