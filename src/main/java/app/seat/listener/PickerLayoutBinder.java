/*
 * Hooks the OK and Cancel text views of the picker's custom layout to ConfirmOkClickListener and
 * CancelClickListener. Both receive this binder and reach the SeatTimePicker through its
 * timePicker field.
 */
package app.seat.listener;

import android.view.View;
import android.widget.TextView;

import app.feature.picker.view.CustomLayoutListener;

import com.elnoren.reserveseat.R;

public class PickerLayoutBinder implements CustomLayoutListener {
    public final SeatTimePicker timePicker;

    public PickerLayoutBinder(SeatTimePicker timePicker) {
        this.timePicker = timePicker;
    }

    @Override
    public void customLayout(View v) {
        // The inflated layout must contain tvOk and tvCancel; otherwise a lookup returns null and
        // setting its listener throws.
        TextView tvOk = (TextView) v.findViewById(R.id.tvOk);
        TextView tvCancel = (TextView) v.findViewById(R.id.tvCancel);
        tvOk.setOnClickListener(new ConfirmOkClickListener(this));
        tvCancel.setOnClickListener(new CancelClickListener(this));
    }
}
