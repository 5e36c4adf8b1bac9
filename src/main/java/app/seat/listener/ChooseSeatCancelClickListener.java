/*
 * On cancel, hides the loading indicator through the choose-seat activity's presenter, wrapped in
 * instrumentation calls.
 */
package app.seat.listener;

import android.view.View;

import com.elnoren.reserveseat.ui.ChooseSeatMainActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChooseSeatCancelClickListener implements View.OnClickListener {

    public final ChooseSeatButtonBinder binder;

    public ChooseSeatCancelClickListener(ChooseSeatButtonBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handler body, so exit must come after the work for
        // the recorded click to span it.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ChooseSeatMainActivity.getPresenter(binder.activity).hideLoading();
        NBSActionInstrumentation.onClickEventExit();
    }

}
