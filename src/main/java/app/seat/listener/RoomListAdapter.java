/*
 * RecyclerView adapter that shows library rooms. Each row shows the room's position and name plus
 * its bookable count, and is colored by whether that count is positive. Clicks go through a
 * RoomClickListener, which looks up this adapter's OnRoomClickListener when the click happens.
 */
package app.seat.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.reserveseat.R;
import com.elnoren.reserveseat.model.LibraryRoom;

import java.util.List;

public class RoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public List<LibraryRoom> rooms;

    /**
     * This stays null until setListener is called, and RoomClickListener checks for that before
     * using it.
     */
    public OnRoomClickListener listener;

    public RoomListAdapter(Context context, List<LibraryRoom> rooms) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.rooms = rooms;
    }

    /**
     * Static accessor through which RoomClickListener reads the current listener.
     */
    public static OnRoomClickListener getListener(RoomListAdapter adapter) {
        return adapter.listener;
    }

    static class RoomViewHolder extends RecyclerView.ViewHolder {

        public TextView roomIdView;
        public TextView enableNumView;
        public View itemView;

        public RoomViewHolder(View itemView) {
            super(itemView);
            roomIdView = (TextView) itemView.findViewById(R.id.tv_roomId);
            enableNumView = (TextView) itemView.findViewById(R.id.tv_enable_num);
            this.itemView = itemView;
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return rooms == null ? 0 : rooms.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RoomViewHolder viewHolder = (RoomViewHolder) holder;
        LibraryRoom room = rooms.get(position);
        // Position and name are joined with no separator between them.
        viewHolder.roomIdView.setText(room.getPosition() + room.getRname());
        // A count of zero or less selects the gray background with a fixed label. A positive
        // count, such as 3, selects blue with 3 appended to the label.
        if (room.getCanApmCount() > 0) {
            viewHolder.itemView.setBackgroundResource(R.drawable.blue_solid_corner_0099ff);
            viewHolder.enableNumView.setText("可预约" + room.getCanApmCount());
        } else {
            viewHolder.itemView.setBackgroundResource(R.drawable.gray_solid_corner_bcbcbc);
            viewHolder.enableNumView.setText("预约已满");
        }

        // A new listener is set on every bind, so a recycled row always reports the room it
        // currently shows.
        viewHolder.itemView.setOnClickListener(new RoomClickListener(this, room));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_room_view, null);
        return new RoomViewHolder(view);
    }

    public interface OnRoomClickListener {
        public void onRoomClick(LibraryRoom libraryRoom);
    }

    public void setListener(OnRoomClickListener listener) {
        this.listener = listener;
    }
}
