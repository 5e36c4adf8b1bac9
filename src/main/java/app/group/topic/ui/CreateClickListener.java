/*
 * Click handler that asks the owning fragment to create a topic, with the call wrapped between the
 * instrumentation enter and exit calls.
 */
package app.group.topic.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CreateClickListener implements View.OnClickListener {

    public final TopicCheckListFragment owner;

    public CreateClickListener(TopicCheckListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Enter and exit bracket the create call, so the call must stay between them.
        NBSActionInstrumentation.onClickEventEnter(view,this);
        TopicCheckListFragment.createTopic(owner);

        NBSActionInstrumentation.onClickEventExit();
    }
}
