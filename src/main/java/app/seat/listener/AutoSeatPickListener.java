/*
 * Copies the indices chosen in the picker into the auto-seat activity's public fields for later
 * use.
 */
package app.seat.listener;

import android.view.View;

import app.seat.widget.PickerDialog;
import com.elnoren.reserveseat.ui.AutoSeatActivity;

public class AutoSeatPickListener implements PickerDialog.OnPickListener {

    public final AutoSeatActivity activity;

    public AutoSeatPickListener(AutoSeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPick(int first, int second, int third, View layoutView) {
        // Only first and second are stored here, and the third index is left unused.
        activity.firstIndex = first;
        activity.secondIndex = second;
    }

}
