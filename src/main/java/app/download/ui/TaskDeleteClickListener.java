/*
 * Handles a press on a task row's delete control by passing the view and the task bound at
 * construction to the adapter's helper. It then closes every swipe row listed as open in the
 * adapter.
 */
package app.download.ui;

import android.view.View;

import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.elnoren.mobile.downloadcenter.ui.SwipeLeftDeleteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class TaskDeleteClickListener implements View.OnClickListener {
    public final DownloadTaskAdapter  adapter;
    public final DownloadTask          task;

    public TaskDeleteClickListener(final DownloadTaskAdapter adapter, final DownloadTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        DownloadTaskAdapter.getHelper(adapter).onDeleteClick(v, task);
        // Closing runs after the delete handler, so the row is still open while the helper handles
        // it.
        for (SwipeLeftDeleteItem item : DownloadTaskAdapter.getSwipeItems(adapter)) {
            item.close(true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
