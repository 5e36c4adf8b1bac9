/*
 * Forwards a click on its view to GroupListFragment2.onActionClick for the fragment it was built
 * with. The forwarded call sits between the instrumentation enter and exit hooks.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActionClickListener3 implements View.OnClickListener {
    public final GroupListFragment2 owner;

    public ActionClickListener3(GroupListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        GroupListFragment2.onActionClick(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
