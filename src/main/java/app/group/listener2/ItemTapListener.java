/*
 * Click handler that asks the topic detail fragment to load reply details through its static
 * runLoadReplyDetail, inside the NBS instrumentation enter and exit calls.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ItemTapListener implements View.OnClickListener
{
    public final TopicDetailFragment owner;

    public ItemTapListener(TopicDetailFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The clicked view is passed only to instrumentation; the fragment alone decides what to
        // load.
        TopicDetailFragment.runLoadReplyDetail(this.owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
