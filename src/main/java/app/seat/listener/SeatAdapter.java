/*
 * RecyclerView adapter that draws one numbered cell per Seat and picks its background from the
 * seat's state. The selected list is supplied by the caller and only read here. Each bind attaches
 * a SeatItemClickListener carrying that row's seat, and the listener looks up the
 * SeatClickCallback only when a click happens, so the callback may be set before or after binding.
 */
package app.seat.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.reserveseat.R;
import com.elnoren.reserveseat.model.Seat;

import java.util.List;

public class SeatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    public List<Seat> seats;
    /**
     * Seats drawn as selected, matched by getSid rather than by identity. It must not be null once
     * an enabled seat is bound, because containsSeat iterates it.
     */
    public List<Seat> selectedSeats;
    public SeatClickCallback listener;

    public SeatAdapter(Context context, List<Seat> seats, List<Seat> selectedSeats) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.seats = seats;
        this.selectedSeats = selectedSeats;
    }

    /**
     * Static accessor used by SeatItemClickListener. It returns the same field as getListener,
     * which may be null.
     */
    public static SeatClickCallback listenerOf(SeatAdapter adapter) {
        return adapter.listener;
    }

    public SeatClickCallback getListener() {
        return listener;
    }

    @Override
    public int getItemCount() {
        // A null seat list shows an empty grid instead of failing.
        return seats == null ? 0 : seats.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SeatViewHolder seatHolder = (SeatViewHolder) holder;
        // A seat with getEnable() == 0 gets the unselectable background even if it is in
        // selectedSeats. Enabled seats show as selected or selectable, depending on containsSeat.
        Seat seat = seats.get(position);

        // 设置座位号
        SeatViewHolder.getSeatNumber(seatHolder).setText(seat.getSnumber() + "");

        // 设置座位状态（选中/可选/不可选）
        if (seat.getEnable() == 0) {
            // 座位不可用，设置为不可选状态
            SeatViewHolder.getSeatNumber(seatHolder).setBackgroundResource(R.drawable.seat_unselect);
        } else {
            // 检查是否是已选座位
            if (containsSeat(selectedSeats, seat)) {
                // 已选座位，设置为选中状态
                SeatViewHolder.getSeatNumber(seatHolder).setBackgroundResource(R.drawable.seat_selected);
            } else {
                // 可选座位，设置为可选状态
                SeatViewHolder.getSeatNumber(seatHolder).setBackgroundResource(R.drawable.seat_selectable);
            }
        }

        // 设置点击事件
        SeatViewHolder.getSeatNumber(seatHolder).setOnClickListener(new SeatItemClickListener(this, seat));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params from the item XML's root are not applied.
        View view = inflater.inflate(R.layout.item_seat_view, null);
        return new SeatViewHolder(view);
    }

    /**
     * Linear scan by sid. It returns true on the first match and false for an empty list.
     */
    private boolean containsSeat(List<Seat> selectedSeats, Seat seat) {
        for (Seat selectedSeat : selectedSeats) {
            if (selectedSeat.getSid() == seat.getSid()) {
                return true;
            }
        }
        return false;
    }

    public void setListener(SeatClickCallback listener) {
        this.listener = listener;
    }

    /**
     * Caches the tvSeatNo text view so that each bind avoids another findViewById.
     */
    static class SeatViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView seatNumber;

        public SeatViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.seatNumber = (TextView) itemView.findViewById(R.id.tvSeatNo);
        }

        public static TextView getSeatNumber(SeatViewHolder holder) {
            return holder.seatNumber;
        }
    }

    /**
     * SeatSelectListener implements this callback. It receives the Seat bound to the clicked cell.
     */
    public interface SeatClickCallback {
        void onSeatClick(Seat seat);
    }
}
