/*
 * Smoothly scrolls the report activity's list toward its end, using the adapter's item count as
 * the target. The count is read when the task runs, so items added before then are included.
 */
package app.group.listener2;

import android.support.v7.widget.LinearLayoutManager;

import com.elnoren.mobile.group.ui.GroupReportActivity;

public class ScrollToBottomTask2 implements Runnable {
    public final GroupReportActivity activity;

    public ScrollToBottomTask2(GroupReportActivity reportActivity) {
        this.activity = reportActivity;
    }

    @Override
    public void run() {
        ((LinearLayoutManager) GroupReportActivity.getRecyclerView(activity).getLayoutManager())
           .smoothScrollToPosition(GroupReportActivity.getRecyclerView(activity), null,
                   GroupReportActivity.getListAdapter(activity).getItemCount());
    }
}
