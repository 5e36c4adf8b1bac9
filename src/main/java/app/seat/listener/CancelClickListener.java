/*
 * Handles the Cancel button of the SeatTimePicker layout. It reaches the picker view through the
 * binder's SeatTimePicker and dismisses it without calling submit, so no TimeSelectCallback fires.
 */
package app.seat.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CancelClickListener implements View.OnClickListener {
    public final PickerLayoutBinder binder;

    public CancelClickListener(PickerLayoutBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // 取消按钮点击事件，关闭选择器
        SeatTimePicker.pickerOf(binder.timePicker).dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
