/*
 * Click handler on the praise-user screen. It hides the activity's tip view and then reloads the
 * screen's data through the static loadData, between the NBS instrumentation calls.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.PraiseUserActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PraiseDismissListener implements View.OnClickListener
{
    public final PraiseUserActivity activity;

    public PraiseDismissListener(PraiseUserActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The tip is hidden before loadData runs, so the reload starts with the tip already gone.
        PraiseUserActivity.getTipView(this.activity).setVisibility(View.GONE);
        PraiseUserActivity.loadData(this.activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
