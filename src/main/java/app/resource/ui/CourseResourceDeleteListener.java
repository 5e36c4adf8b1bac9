/*
 * Routes taps from a course resource's view into the ResCourseAdapter's operator callback, for the
 * resource captured when the listener was built, and invokes onMove on it.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.ResCourseAdapter;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Sends the move tap of one resource to the adapter's operator, if one is set.
 */
@NBSInstrumented
public class CourseResourceDeleteListener implements View.OnClickListener {

    private final ResCourseAdapter adapter;
    private final Resource resource;

    public CourseResourceDeleteListener(ResCourseAdapter courseAdapter, Resource res) {
        adapter = courseAdapter;
        resource = res;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        // The operator is fetched from the adapter on each tap rather than cached here, and the
        // null check makes a tap while no operator is set a silent no-op.
        if (ResCourseAdapter.getOperator(adapter) != null) {
            ResCourseAdapter.getOperator(adapter).onMove(resource);
        }
        NBSActionInstrumentation.onClickEventExit();

    }
}
