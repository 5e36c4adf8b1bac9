/*
 * Reloads group info when clicked. It passes the owner and the refreshOnly flag, both read from
 * the loader callbacks object at click time, to the fragment's static load method.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClickActionListener implements View.OnClickListener {

    public final GroupProfileFragment2.GroupInfoLoaderCallbacks handler;

    public ClickActionListener(GroupProfileFragment2.GroupInfoLoaderCallbacks handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls bracket the handler, so they must stay paired
        // around any added work.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        GroupProfileFragment2.runLoadGroupInfo(handler.owner, handler.refreshOnly);
        NBSActionInstrumentation.onClickEventExit();
    }
}
