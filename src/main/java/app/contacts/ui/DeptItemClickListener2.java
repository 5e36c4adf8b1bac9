/*
 * Routes a click on a department row to ContactSelectFragment.onDeptItemClick. The clicked view is
 * cast to DeptItemView, so the listener must only be attached to such views or the cast throws
 * ClassCastException.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.widget.DeptItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/** Click listener for dept items. */
@NBSInstrumented
public class DeptItemClickListener2 implements View.OnClickListener {
    public final ContactSelectFragment host;

    public DeptItemClickListener2(ContactSelectFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View view) {
        // The instrumentation enter and exit calls wrap the handler and must stay paired.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        ContactSelectFragment.onDeptItemClick(this.host, (DeptItemView) view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
