/*
 * Click listener that calls onTopToggle on the adapter's presenter for one resource log entry,
 * inside instrumentation enter and exit calls.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceLogClickListener implements View.OnClickListener {

    public final RecordAdapter presenter;
    public final ResourceLog resourceLog;

    public ResourceLogClickListener(RecordAdapter presenter, ResourceLog resourceLog) {
        this.presenter = presenter;
        this.resourceLog = resourceLog;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // There is no null check here, so a presenter must be set before any click.
        RecordAdapter.getPresenter(presenter).onTopToggle(resourceLog);
        NBSActionInstrumentation.onClickEventExit();
    }
}
