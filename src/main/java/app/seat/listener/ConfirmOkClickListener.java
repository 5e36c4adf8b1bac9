/*
 * Handles the OK button of the SeatTimePicker layout by confirming on the picker view and then
 * calling submit. Submit reads the selected indices stored in the SeatTimePicker and passes the
 * resulting range to its callback, and the picker view is dismissed last.
 */
package app.seat.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ConfirmOkClickListener implements View.OnClickListener {
    public final PickerLayoutBinder binder;

    public ConfirmOkClickListener(PickerLayoutBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        SeatTimePicker.pickerOf(binder.timePicker).confirm();
        SeatTimePicker.submit(binder.timePicker);
        SeatTimePicker.pickerOf(binder.timePicker).dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
