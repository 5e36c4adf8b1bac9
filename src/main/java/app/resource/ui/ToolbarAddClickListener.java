/*
 * Toolbar click handler that calls SubjectListFragment.accessOpenSubjectMarket for its fragment,
 * bracketed by instrumentation enter and exit hooks.
 */
package app.resource.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ToolbarAddClickListener implements View.OnClickListener {

    public final SubjectListFragment fragment;

    public ToolbarAddClickListener(SubjectListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit hooks form a pair around the delegated call; an exception thrown by
        // that call would skip the exit hook.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        SubjectListFragment.accessOpenSubjectMarket(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
