/*
 * Forwards a click to the adapter's helper through onOptionClick, passing the clicked view and the
 * task bound at construction. Instrumentation enter and exit calls bracket the forwarding.
 */
package app.download.ui;

import android.view.View;

import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TaskPrimaryClickListener implements View.OnClickListener {
    public final DownloadTaskAdapter  adapter;
    public final DownloadTask          task;

    /**
     * The adapter and task are final, so this listener always acts on the task it was built with.
     */
    public TaskPrimaryClickListener(final DownloadTaskAdapter adapter, final DownloadTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        DownloadTaskAdapter.getHelper(adapter).onOptionClick(v, task);
        NBSActionInstrumentation.onClickEventExit();
    }
}
