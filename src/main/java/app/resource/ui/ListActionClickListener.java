/*
 * Click handler that asks ResourceListActivity to open its more-actions view. The call sits
 * between the instrumentation enter and exit calls, which bracket the click handling.
 */
package app.resource.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ListActionClickListener implements View.OnClickListener {

    public final ResourceListActivity fragment;

    public ListActionClickListener(ResourceListActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        ResourceListActivity.openMoreActions(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }

}
