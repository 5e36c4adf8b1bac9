/*
 * Click listener for a department row's menu control. It passes the department it was built with
 * to the adapter's action listener as a delete request.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public  class  DepartmentInfoMenuClickListener  implements View.OnClickListener {
   /**
    * The department is captured when the listener is built, so each row's listener keeps its own
    * department even when views are recycled.
    */
   public final ContactsDepartmentInfo info;
   public final ContactListAdapter adapter;

    public DepartmentInfoMenuClickListener(ContactListAdapter adapter, ContactsDepartmentInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

     @Override
     public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Nothing happens if the adapter has no action listener set.
        if (adapter.actionListener != null) {
            adapter.actionListener.onDeptDelete(info);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
