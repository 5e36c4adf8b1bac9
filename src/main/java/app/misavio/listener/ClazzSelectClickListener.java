/*
 * Handles a click on a class item by asking the action listener of ClazzListAdapter to start a
 * chat for that Clazz. The click is wrapped in NBS action instrumentation enter and exit calls.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.misavio.common.model.Clazz;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClazzSelectClickListener implements View.OnClickListener {
    private final ClazzListAdapter host;
    private final Clazz clazz;

    ClazzSelectClickListener(ClazzListAdapter host, Clazz clazz) {
        this.host = host;
        this.clazz = clazz;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is fetched at click time; if none is set, the click does nothing.
        if (ClazzListAdapter.getActionListener(host) != null) {
            ClazzListAdapter.getActionListener(host).onChatRequested(clazz);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
