/*
 * Receives the range chosen in SeatTimePicker on the room screen. It stores the start and end
 * timestamps and the label on the activity, then reloads the seats, and the reload runs only after
 * the new range is set.
 */
package app.seat.listener;

import com.elnoren.reserveseat.ui.ReserveSeatInRoomActicity;

public class TimeSelectListener implements SeatTimePicker.TimeSelectCallback {
    public final ReserveSeatInRoomActicity activity;

    public TimeSelectListener(ReserveSeatInRoomActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(String timeRange, long start, long end) {
        ReserveSeatInRoomActicity.setStartTime(activity, start);
        ReserveSeatInRoomActicity.setEndTime(activity, end);
        ReserveSeatInRoomActicity.setTimeText(activity, timeRange);
        ReserveSeatInRoomActicity.loadSeats(activity);
    }
}
