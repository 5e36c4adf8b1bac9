/*
 * Click handler bound to one department. On click it reads the adapter's current action listener
 * and passes the department to onDeptClicked, doing nothing when none is set. Because the listener
 * is looked up on each click, replacing it on the adapter takes effect without rebinding.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DeptClickListener implements View.OnClickListener {
    public final ContactsDepartmentInfo dept;
    public final ContactListAdapter adapter;
    
    public DeptClickListener(ContactListAdapter adpt, ContactsDepartmentInfo dpt) {
        this.adapter = adpt;
        this.dept = dpt;
    }
    
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ContactListAdapter.ContactActionListener actionListener = adapter.actionListener;
        if (actionListener != null) {
            actionListener.onDeptClicked(dept);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
