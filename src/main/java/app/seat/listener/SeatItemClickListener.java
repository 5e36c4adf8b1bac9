/*
 * Handles clicks on one seat cell and is created at each bind with the adapter and that row's
 * Seat. It reads the adapter's callback at click time and passes the seat to it, doing nothing
 * when no callback is set.
 */
package app.seat.listener;

import android.view.View;

import com.elnoren.reserveseat.model.Seat;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SeatItemClickListener implements View.OnClickListener {
    public final SeatAdapter adapter;
    public final Seat seat;

    public SeatItemClickListener(SeatAdapter adapter, Seat seat) {
        this.adapter = adapter;
        this.seat = seat;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // 检查是否有设置点击监听器
        if (SeatAdapter.listenerOf(adapter) != null) {
            SeatAdapter.listenerOf(adapter).onSeatClick(seat);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
