/*
 * Opens the owning panel's group view on each click, with the showGroupPanel call bracketed by
 * instrumentation enter and exit calls so the click is recorded.
 */
package app.chat.group2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActionClickListener implements View.OnClickListener {

    public final ChatGroupPanel owner;

    public ActionClickListener(ChatGroupPanel panel) {
        owner = panel;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view , this);

        owner.showGroupPanel();
        NBSActionInstrumentation.onClickEventExit();
    }
}
