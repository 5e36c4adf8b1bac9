/*
 * Click handler bound to one department row. On click it reads the adapter's current action
 * listener and passes the department to its onDeptSelected, doing nothing when no listener is set.
 * Because the listener is read at click time rather than at construction, a listener set on the
 * adapter later still receives the event.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DeptActionListener implements View.OnClickListener {
    public final ContactsDepartmentInfo dept;
    public final ContactListAdapter adapter;
    
    public DeptActionListener(ContactListAdapter adapter, ContactsDepartmentInfo dept) {
        this.adapter = adapter;
        this.dept = dept;
    }
    
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ContactListAdapter.ContactActionListener actionListener = adapter.actionListener;
        if (actionListener != null) {
            actionListener.onDeptSelected(dept);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
