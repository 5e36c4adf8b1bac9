package app.group.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupTopicRefreshClickListener implements View.OnClickListener {

    public final TopicListFragment fragment;

    public GroupTopicRefreshClickListener(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit calls bracket the click for the instrumentation agent and must stay
        // paired.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Reloads the whole topic page of the owning fragment.
        TopicListFragment.reloadPageOf(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
