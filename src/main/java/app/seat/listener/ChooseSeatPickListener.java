/*
 * Stores all three picked indices on the choose-seat activity, where the confirm listener later
 * reads them for reserveSeat.
 */
package app.seat.listener;

import android.view.View;

import app.seat.widget.PickerDialog;
import com.elnoren.reserveseat.ui.ChooseSeatMainActivity;

public class ChooseSeatPickListener implements PickerDialog.OnPickListener {

    public final ChooseSeatMainActivity activity;

    public ChooseSeatPickListener(ChooseSeatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPick(int first, int second, int third, View layoutView) {
        // The layoutView argument is not used.
        activity.firstIndex = first;
        activity.secondIndex = second;
        activity.thirdIndex = third;
    }

}
