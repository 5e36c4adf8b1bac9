/*
 * Handles a tap on the reload view by rerunning the fragment's reloadResources, which hides this
 * view and detaches this listener before a fresh load starts.
 */
package app.group.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceRetryListener implements View.OnClickListener {

public final ResourceListFragment fragment;

public ResourceRetryListener(ResourceListFragment fragment) {
this.fragment = fragment;
}

@Override
public void onClick(View v) {
NBSActionInstrumentation.onClickEventEnter(v, this);
fragment.reloadResources();
NBSActionInstrumentation.onClickEventExit();
}

}
