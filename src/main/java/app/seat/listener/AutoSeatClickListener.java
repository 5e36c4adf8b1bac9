/*
 * Closes the picker that belongs to the activity of its AutoSeatButtonBinder. It looks the picker
 * up at click time instead of keeping its own reference, and the call sits inside the click
 * instrumentation hooks.
 */
package app.seat.listener;

import android.view.View;

import com.elnoren.reserveseat.ui.AutoSeatActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AutoSeatClickListener implements View.OnClickListener {
    public final AutoSeatButtonBinder panel;

    public AutoSeatClickListener(AutoSeatButtonBinder panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        AutoSeatActivity.getPicker(panel.activity).dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
