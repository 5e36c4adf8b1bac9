/*
 * Runnable that shows a short lost-connection toast and then calls notifyDataSetChanged on the
 * owner adapter so every row rebinds.
 */
package app.course.chapter;

import app.common.util.ToastUtils2;

public class NetworkLostNotifier implements Runnable {
    public final ChapterAdapter2.VideoDownloadListener holder;

    public NetworkLostNotifier(ChapterAdapter2.VideoDownloadListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ToastUtils2.showToast(ChapterAdapter2.getContext(holder.owner), "失去网络连接...");
        holder.owner.notifyDataSetChanged();
    }
}
