/*
 * Delete listener for one resource log entry: on click it hands the log to the adapter's presenter
 * through onDeleteLog, but only if a presenter is set.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceLogClickHandler implements View.OnClickListener {
    public final RecordAdapter presenter;
    public final ResourceLog resourceLog;

    public ResourceLogClickHandler(RecordAdapter presenter, ResourceLog resourceLog) {
        this.presenter = presenter;
        this.resourceLog = resourceLog;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The presenter is read twice. When it is null the click does nothing, but the
        // instrumentation event is still closed.
        if (RecordAdapter.getPresenter(presenter) != null) {
            RecordAdapter.getPresenter(presenter).onDeleteLog(resourceLog);
        }
        NBSActionInstrumentation.onClickEventExit();

    }
}
