/*
 * Reserves the seat chosen in the picker. It shows loading, calls reserveSeat with the activity's
 * three stored indices, then hides loading, in that order.
 */
package app.seat.listener;

import android.view.View;

import com.elnoren.reserveseat.ui.ChooseSeatMainActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChooseSeatConfirmClickListener implements View.OnClickListener {

    public final ChooseSeatButtonBinder binder;

    public ChooseSeatConfirmClickListener(ChooseSeatButtonBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ChooseSeatMainActivity.getPresenter(binder.activity).showLoading();
        // The indices are the ones last written by ChooseSeatPickListener.onPick. If nothing was
        // picked, they keep whatever values the activity already holds.
        ChooseSeatMainActivity.reserveSeat(binder.activity, binder.activity.firstIndex,
                binder.activity.secondIndex, binder.activity.thirdIndex);
        // Loading is hidden as soon as reserveSeat returns.
        ChooseSeatMainActivity.getPresenter(binder.activity).hideLoading();
        NBSActionInstrumentation.onClickEventExit();
    }

}
