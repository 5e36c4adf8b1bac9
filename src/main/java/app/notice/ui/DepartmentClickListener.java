package app.notice.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Forwards a department click to the adapter's callback when one is set.
 */
@NBSInstrumented
public class DepartmentClickListener implements View.OnClickListener {
    public final ContactListAdapter owner;
    public final ContactsDepartmentInfo info;

    public DepartmentClickListener(ContactListAdapter owner, ContactsDepartmentInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no callback the click is ignored; instrumentation exit still runs.
        if (ContactListAdapter.departmentCallbackOf(owner) != null) {
            ContactListAdapter.departmentCallbackOf(owner).onDepartmentSelected(info);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
