/*
 * Click handler for a row button in ResCourseAdapter that passes the bound resource to the
 * adapter's operator through onEdit, and does nothing when no operator is set. In
 * ResCourseMenuCallback, onEdit only acts on resources with cataid 100000017.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.ResCourseAdapter;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderEditClickListener implements View.OnClickListener {

    public final ResCourseAdapter adapter;
    public final Resource resource;

    public FolderEditClickListener(ResCourseAdapter hst, Resource res) {
        adapter = hst;
        resource = res;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The operator is fetched twice; the null check covers the second call only if both return
        // the same object.
        if (ResCourseAdapter.getOperator(adapter) != null) {
            ResCourseAdapter.getOperator(adapter).onEdit(resource);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
