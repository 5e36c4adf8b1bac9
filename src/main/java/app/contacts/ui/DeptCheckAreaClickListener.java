/*
 * A click listener for a department row's check area: it hands the row view it was built with to
 * the adapter's action listener.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.widget.DeptItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Check area at the left of a department row in select mode: hands the row to the action
 * listener, which toggles the department's selection.
 */
@NBSInstrumented
public class DeptCheckAreaClickListener implements View.OnClickListener {

    public final ContactListAdapter adapter;
    public final DeptItemView view;

    public DeptCheckAreaClickListener(ContactListAdapter adapter, DeptItemView view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read when the click happens, not at construction, so one set later still
        // gets the click; with none set the tap does nothing.
        if (adapter.actionListener != null) {
            adapter.actionListener.onDeptViewBound(view);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
