/*
 * Click handler that opens the statistics page of the SelfActionFragment it was built with. It
 * goes through the static SelfActionFragment.openStatistics because showStatistics itself is
 * private.
 */
package app.attention.feed;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChartButtonListener implements View.OnClickListener {
    private final SelfActionFragment fragment;


    public ChartButtonListener(SelfActionFragment selfActionFragment) {
        fragment = selfActionFragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        SelfActionFragment.openStatistics(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
