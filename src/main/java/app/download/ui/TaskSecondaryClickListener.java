/*
 * Forwards a click to the adapter's helper through onItemClick, handing over the clicked view and
 * the task fixed at construction. Instrumentation enter and exit calls surround the forwarding.
 */
package app.download.ui;

import android.view.View;

import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TaskSecondaryClickListener implements View.OnClickListener {
    public final DownloadTaskAdapter adapter;
    public final DownloadTask       task;

    /**
     * Both fields are final, so the listener keeps acting on the task it was created for.
     */
    public TaskSecondaryClickListener(final DownloadTaskAdapter adapter, final DownloadTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        DownloadTaskAdapter.getHelper(adapter).onItemClick(v, task);
        NBSActionInstrumentation.onClickEventExit();
    }
}
