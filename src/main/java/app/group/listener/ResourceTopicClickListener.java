/*
 * Click handler that asks ResourceTopicListFragment to run its scheduled refresh. The
 * instrumentation enter and exit calls wrap the request.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.branch.ResourceTopicListFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceTopicClickListener implements View.OnClickListener {

    public final ResourceTopicListFragment fragment;

    public ResourceTopicClickListener(ResourceTopicListFragment slideTopicListFragment) {
        this.fragment = slideTopicListFragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The clicked view is not consulted, so every view using this listener triggers the same
        // refresh.
        ResourceTopicListFragment.runScheduleRefresh(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
