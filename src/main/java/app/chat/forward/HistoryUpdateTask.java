/*
 * Applies loaded history to the activity on the UI thread and does nothing once the activity is
 * finishing. An empty list hides the history tag and disables loading more. Otherwise the tag is
 * shown, loading is enabled and the pending load is marked finished. The activity's list is then
 * replaced with the loaded records before the adapter is notified.
 */
package app.chat.forward;

import android.view.View;

import com.elnoren.mobile.forward.ForwardActivity;

import java.util.List;

public class HistoryUpdateTask implements Runnable {

    public HistoryUpdateTask(ForwardLoadTask task, List list) {
        this.task = task;
        this.list = list;
    }

    public final ForwardLoadTask task;
    public final List list;
    @Override
    public void run() {
        if (task.activity.isFinishing()) {
            return;
        }
        if (list.isEmpty()) {
            ForwardActivity.getHeader(task.activity).setHistoryTagVisibility(View.GONE);
            ForwardActivity.getHistoryListView(task.activity).setLoadEnable(false);
        } else {
            ForwardActivity.getHeader(task.activity).setHistoryTagVisibility(View.VISIBLE);
            ForwardActivity.getHistoryListView(task.activity).setLoadEnable(true);
            ForwardActivity.getHistoryListView(task.activity).finishLoad();
        }
        ForwardActivity.getHistoryList(task.activity).clear();
        ForwardActivity.getHistoryList(task.activity).addAll(list);
        ForwardActivity.getHistoryAdapter(task.activity).notifyDataSetChanged();
        list.clear();
    }
}
