/*
 * Same effect as NetworkLostNotifier: a short lost-connection toast, then notifyDataSetChanged on
 * the owner adapter so all rows redraw.
 */
package app.course.chapter;

import app.common.util.ToastUtils2;

public class NetworkLostRefreshTask implements Runnable {

    public final ChapterAdapter2.VideoDownloadListener holder;

    public NetworkLostRefreshTask(ChapterAdapter2.VideoDownloadListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ToastUtils2.showToast(ChapterAdapter2.getContext(holder.owner), "失去网络连接...");
        holder.owner.notifyDataSetChanged();
    }
}
