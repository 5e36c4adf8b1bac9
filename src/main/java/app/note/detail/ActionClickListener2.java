/*
 * Forwards a click on a view to GroupListFragment2.handleActionClick for the fragment given at
 * construction, between the instrumentation enter and exit calls.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActionClickListener2 implements View.OnClickListener {
    public final GroupListFragment2 owner;

    public ActionClickListener2(GroupListFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        GroupListFragment2.handleActionClick(this.owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
