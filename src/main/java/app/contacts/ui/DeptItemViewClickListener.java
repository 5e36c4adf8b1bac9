/*
 * Click listener on a department item view. It hands the clicked view itself, not a department
 * record, to the adapter's action listener through onDeptViewBound.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.widget.DeptItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public  class  DeptItemViewClickListener  implements View.OnClickListener {
   /**
    * This holds the item view the listener was attached for. It is the value passed on, so it must
    * be the view the user sees.
    */
   public final DeptItemView view;
   public final ContactListAdapter adapter;

    public DeptItemViewClickListener(ContactListAdapter adapter, DeptItemView view) {
        this.adapter = adapter;
        this.view = view;
    }

     @Override
     public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When the adapter has no action listener, the click does nothing.
        if (adapter.actionListener != null) {
            adapter.actionListener.onDeptViewBound(view);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
