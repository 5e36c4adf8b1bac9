/*
 * Click listener that reloads the current group on the resource topic list fragment between
 * instrumentation enter and exit hooks; it differs from the first-click listener only in the
 * helper it calls.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.branch.ResourceTopicListFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceTopicSecondClickListener implements View.OnClickListener {
    public final ResourceTopicListFragment fragment;

    public ResourceTopicSecondClickListener(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ResourceTopicListFragment.runReloadCurrentGroup(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
