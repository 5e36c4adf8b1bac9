/*
 * Click handler for a course adapter row that asks the adapter's operator to delete the bound
 * resource. The call is wrapped in the network agent's click enter and exit calls.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.ResCourseAdapter;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceClickListener5 implements View.OnClickListener {

    public final ResCourseAdapter adapter;
    public final Resource resource;

    public ResourceClickListener5(ResCourseAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no operator attached, the click does nothing beyond the instrumentation calls, and
        // the null check keeps onDelete from being called on null.
        if (ResCourseAdapter.getOperator(adapter) != null) {
            ResCourseAdapter.getOperator(adapter).onDelete(resource);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
