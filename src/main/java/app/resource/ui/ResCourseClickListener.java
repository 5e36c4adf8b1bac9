/*
 * Click handler for one resource row of ResCourseAdapter. The tap is passed to the adapter's
 * operator as onStick with the row's resource, and is ignored when no operator is set.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.ResCourseAdapter;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Forwards the delete tap of a folder row to the adapter's operator (its onStick deletes).
 */
@NBSInstrumented
public class ResCourseClickListener implements View.OnClickListener {
    public final ResCourseAdapter adapter;
    public final Resource resource;

    public ResCourseClickListener(ResCourseAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit run whether or not an operator exists, so each tap produces a matched
        // pair of instrumentation calls.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ResCourseAdapter.getOperator(this.adapter) != null) {
            ResCourseAdapter.getOperator(this.adapter).onStick(this.resource);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
