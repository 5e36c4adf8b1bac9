/*
 * Click handler that swaps the failed view for the owner's loading view. It then asks
 * TopicListFragment2 to refresh, through its static accessors.
 */
package app.mobile.main.group.topic;

import android.view.View;
import app.study.main.group.topic.TopicListFragment2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * A tap on the reload view after the topics failed to load: hides it and loads the list again.
 */
@NBSInstrumented
public class ReloadClickListener implements View.OnClickListener {

    public final TopicListFragment2 owner;

    public ReloadClickListener(TopicListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A GONE view takes no clicks, so the reload view can't be tapped again while the refresh
        // runs.
        v.setVisibility(View.GONE);
        TopicListFragment2.getLoadingView(owner).setVisibility(View.VISIBLE);
        TopicListFragment2.callRefresh(owner);
        // This exit call pairs with the enter call above, so any new early return must still pass
        // through it.
        NBSActionInstrumentation.onClickEventExit();
    }
}
