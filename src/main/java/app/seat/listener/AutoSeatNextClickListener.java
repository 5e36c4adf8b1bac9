/*
 * Finishes a selection on the AutoSeatActivity held by its binder by confirming the picker,
 * submitting through AutoSeatActivity and then dismissing. The picker is fetched from the activity
 * anew for each of the three calls.
 */
package app.seat.listener;

import android.view.View;

import com.elnoren.reserveseat.ui.AutoSeatActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AutoSeatNextClickListener implements View.OnClickListener {
    public final AutoSeatButtonBinder panel;

    public AutoSeatNextClickListener(AutoSeatButtonBinder panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        AutoSeatActivity.getPicker(panel.activity).confirm();
        AutoSeatActivity.submit(panel.activity);
        AutoSeatActivity.getPicker(panel.activity).dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
