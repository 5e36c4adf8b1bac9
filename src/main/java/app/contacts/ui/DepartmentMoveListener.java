/*
 * A click listener bound to one department that forwards the click to the adapter's action
 * listener as onDeptDelete for that department. Nothing happens when the adapter has no action
 * listener set, and the instrumentation enter and exit calls surround the handler.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DepartmentMoveListener implements View.OnClickListener {

    public final ContactListAdapter owner;
    public final ContactsDepartmentInfo department;

    public DepartmentMoveListener(ContactListAdapter adapter, ContactsDepartmentInfo info) {
        owner = adapter;
        department = info;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (owner.actionListener != null) {
            owner.actionListener.onDeptDelete(department);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
