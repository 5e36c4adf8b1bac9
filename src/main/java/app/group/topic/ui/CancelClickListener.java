/*
 * Click handler that reloads the owning fragment's topic check list, with the reload wrapped
 * between the instrumentation enter and exit calls.
 */
package app.group.topic.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CancelClickListener implements View.OnClickListener {

    public final TopicCheckListFragment owner;

    public CancelClickListener(TopicCheckListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Enter and exit bracket the reload, so the reload must stay between them.
        NBSActionInstrumentation.onClickEventEnter(view,this);
        TopicCheckListFragment.reload(owner);

        NBSActionInstrumentation.onClickEventExit();
    }
}
