/*
 * Click listener that forwards each tap to PersonCenterFragment.openMyCourse for the fragment it
 * was built with, wrapped in the monitoring agent's enter and exit hooks.
 */
package action;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FirstButtonClickListener implements View.OnClickListener {

    public final PersonCenterFragment fragment;

    public FirstButtonClickListener(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The exit hook below is reached only when openMyCourse returns normally.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        PersonCenterFragment.openMyCourse(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
