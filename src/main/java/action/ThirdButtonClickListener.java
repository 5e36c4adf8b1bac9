/*
 * Click listener that forwards each tap to PersonCenterFragment.openResource for the fragment it
 * was built with, wrapped in the monitoring agent's enter and exit hooks.
 */
package action;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ThirdButtonClickListener implements View.OnClickListener {

    public final PersonCenterFragment fragment;

    public ThirdButtonClickListener(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The exit hook below is reached only when openResource returns normally.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        PersonCenterFragment.openResource(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
