/*
 * Reacts to a lost connection during a course knowledge download. It shows a toast, then calls
 * notifyDataSetChanged on the holder's adapter so every visible row is rebound from the adapter's
 * current data.
 */
package app.course.chapter;

import app.common.util.ToastUtils2;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;

/**
 * 网络丢失 - 更新UI
 */
public class NetworkLostNotifyRunnable implements Runnable {
    public final CourseKnowledgeAdapter.VideoDownloadCallback holder;

    public NetworkLostNotifyRunnable(CourseKnowledgeAdapter.VideoDownloadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ToastUtils2.show(CourseKnowledgeAdapter.getContext(holder.adapter), "失去网络连接...");
        holder.adapter.notifyDataSetChanged();
    }
}
