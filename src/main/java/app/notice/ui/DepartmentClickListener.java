/*
 * Click handler for a department row in ReceiverListAdapter that passes the bound
 * ContactsDepartmentInfo to the adapter's department callback, between the instrumentation enter
 * and exit calls.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DepartmentClickListener implements View.OnClickListener {
    public final ReceiverListAdapter owner;
    public final ContactsDepartmentInfo info;

    public DepartmentClickListener(ReceiverListAdapter owner, ContactsDepartmentInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The callback is fetched at click time and null-checked, so the row acts as a no-op when
        // no callback is set; the exit call is still reached on that path.
        if (ReceiverListAdapter.getDepartmentCallback(owner) != null) {
            ReceiverListAdapter.getDepartmentCallback(owner).onDepartmentSelected(info);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
