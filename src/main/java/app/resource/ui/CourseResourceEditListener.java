/*
 * Turns a tap on a course resource's edit control into an onEdit call on the adapter's operator
 * for the resource given at construction, and does nothing when the adapter has no operator.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.ResCourseAdapter;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseResourceEditListener implements View.OnClickListener {

    private final ResCourseAdapter adapter;
    private final Resource resource;

    public CourseResourceEditListener(ResCourseAdapter courseAdapter, Resource res) {
        adapter = courseAdapter;
        resource = res;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        // The operator is read from the adapter at tap time, and the null check turns a tap with
        // no operator attached into a no-op.
        if (ResCourseAdapter.getOperator(adapter) != null) {
            ResCourseAdapter.getOperator(adapter).onEdit(resource);
        }
        NBSActionInstrumentation.onClickEventExit();

    }
}
