/*
 * Toggles a single seat selection in the room activity's selected-seat list, then redraws the
 * whole grid so that SeatAdapter recolours every cell.
 */
package app.seat.listener;

import com.elnoren.reserveseat.model.Seat;
import com.elnoren.reserveseat.ui.ReserveSeatInRoomActicity;

public class SeatSelectListener implements SeatAdapter.SeatClickCallback {
    public final ReserveSeatInRoomActicity activity;

    public SeatSelectListener(ReserveSeatInRoomActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeatClick(Seat seat) {
        Seat selectedSeat = ReserveSeatInRoomActicity.findSeat(activity, ReserveSeatInRoomActicity.getSelectedSeats(activity), seat);
        // Clicking the selected seat removes it. Clicking any other seat clears the list first, so
        // after an add the list holds exactly that one seat.
        if (selectedSeat != null) {
            ReserveSeatInRoomActicity.getSelectedSeats(activity).remove(selectedSeat);
        } else {
            ReserveSeatInRoomActicity.getSelectedSeats(activity).clear();
            ReserveSeatInRoomActicity.getSelectedSeats(activity).add(seat);
        }
        ReserveSeatInRoomActicity.getSeatAdapter(activity).notifyDataSetChanged();
    }
}
