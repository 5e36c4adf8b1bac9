/*
 * Click handler for a row button in ResCourseAdapter that passes the bound resource to the
 * adapter's operator through onStick, and does nothing when no operator is set.
 * ResCourseMenuCallback, one such operator, runs its delete confirmation from onStick.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.ResCourseAdapter;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderDeleteClickListener implements View.OnClickListener {

    public final ResCourseAdapter adapter;
    public final Resource resource;

    public FolderDeleteClickListener(ResCourseAdapter hst, Resource res) {
        adapter = hst;
        resource = res;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The operator is fetched twice; the null check covers the second call only if both return
        // the same object.
        if (ResCourseAdapter.getOperator(adapter) != null) {
            ResCourseAdapter.getOperator(adapter).onStick(resource);

        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
