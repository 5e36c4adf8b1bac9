/*
 * Click listener that forwards each tap to PersonCenterFragment.openGroups for the fragment it was
 * built with, wrapped in the monitoring agent's enter and exit hooks.
 */
package action;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SecondButtonClickListener implements View.OnClickListener {

    public final PersonCenterFragment fragment;

    public SecondButtonClickListener(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The exit hook below is reached only when openGroups returns normally.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        PersonCenterFragment.openGroups(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
