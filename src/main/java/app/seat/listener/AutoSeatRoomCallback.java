/*
 * Adapts the room list's click callback to AutoSeatActivity by passing each clicked LibraryRoom,
 * with the stored activity, to its static selectRoom.
 */
package app.seat.listener;

import com.elnoren.reserveseat.model.LibraryRoom;
import com.elnoren.reserveseat.ui.AutoSeatActivity;

public class AutoSeatRoomCallback implements RoomListAdapter.OnRoomClickListener {
    public final AutoSeatActivity activity;

    public AutoSeatRoomCallback(AutoSeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRoomClick(LibraryRoom room) {
        AutoSeatActivity.selectRoom(activity, room);
    }
}
