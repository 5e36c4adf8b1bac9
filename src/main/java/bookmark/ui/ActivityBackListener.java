/*
 * Click handler that runs the owning fragment's host activity through its normal back-press
 * handling, so tapping the bound view acts like the system back key.
 */
package bookmark.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActivityBackListener implements View.OnClickListener {
    public final ContainerTargetFragment owner;

    public ActivityBackListener(ContainerTargetFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls wrap the back press so the tap is recorded as one instrumented
        // action.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ContainerTargetFragment.getActivity(owner).onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
