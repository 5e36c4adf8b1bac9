/*
 * Click handler that forwards a tap to the static owner-click method of the group action handler
 * it was built with, with instrumentation enter and exit calls around the forward.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OwnerClickListener2 implements View.OnClickListener {
    public final GroupActionHandler owner;

    public OwnerClickListener2(GroupActionHandler gat) {
        this.owner = gat;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        GroupActionHandler.onOwnerClick(this.owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
