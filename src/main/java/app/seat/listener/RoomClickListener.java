/*
 * Click handler for one room item that forwards its bound LibraryRoom to the adapter's room-click
 * listener, if one is set, between instrumentation enter and exit calls.
 */
package app.seat.listener;

import android.view.View;

import com.elnoren.reserveseat.model.LibraryRoom;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RoomClickListener implements View.OnClickListener {

    public final RoomListAdapter adapter;

    public final LibraryRoom room;

    public RoomClickListener(RoomListAdapter adapter, LibraryRoom room) {
        this.adapter = adapter;
        this.room = room;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read from the adapter at click time, so one set after binding still gets
        // clicks. With none set, the click does nothing.
        if (RoomListAdapter.getListener(adapter) != null) {
            RoomListAdapter.getListener(adapter).onRoomClick(room);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
