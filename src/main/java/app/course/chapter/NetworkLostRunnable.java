/*
 * Gives a chapter video row the same lost-connection handling: a toast on the adapter's context,
 * then notifyDataSetChanged so the list redraws from its data.
 */
package app.course.chapter;

import app.common.util.ToastUtils2;

/**
 * 网络丢失 - UI更新
 */
public class NetworkLostRunnable implements Runnable {
    public final ChapterListAdapter.VideoViewHolder viewHolder;

    public NetworkLostRunnable(ChapterListAdapter.VideoViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        ToastUtils2.show(ChapterListAdapter.getContext(viewHolder.adapter), "失去网络连接...");
        viewHolder.adapter.notifyDataSetChanged();
    }
}
