/*
 * Receives a range chosen in SeatTimePicker and writes it to AutoSeatActivity: the start and end
 * millisecond timestamps go into its fields, and the label goes into its time view.
 */
package app.seat.listener;

import com.elnoren.reserveseat.ui.AutoSeatActivity;

public class AutoSeatTimeCallback implements SeatTimePicker.TimeSelectCallback {
    public final AutoSeatActivity activity;

    public AutoSeatTimeCallback(AutoSeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(String timeRange, long start, long end) {
        AutoSeatActivity.setStartTime(activity, start);
        AutoSeatActivity.setEndTime(activity, end);
        AutoSeatActivity.getTimeView(activity).setText(timeRange);
    }
}
