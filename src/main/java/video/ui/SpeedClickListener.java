/*
 * Handles a tap on a speed row. A tap on the current index returns at once. Any other tap passes
 * the position and item to the adapter's listener and refreshes the list, and only then is the
 * shared index stored.
 */
package video.ui;

import android.view.View;

import com.elnoren.videoplayer.model.SpeedItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

// ==================== 独立的点击监听器类 ====================
@NBSInstrumented
public class SpeedClickListener implements View.OnClickListener {
    public final SpeedAdapter adapter;
    public final int position;
    public final SpeedItem speedItem;

    public SpeedClickListener(SpeedAdapter adapter, int position, SpeedItem speedItem) {
        this.adapter = adapter;
        this.position = position;
        this.speedItem = speedItem;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (SpeedAdapter.getSelectedPosition() == position) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        if (SpeedAdapter.getListener(adapter) != null) {
            SpeedAdapter.getListener(adapter).onSpeedSelected(position, speedItem);
            // The refresh sits inside the listener check, so with no listener the index still
            // changes below but no rebind is requested.
            adapter.notifyDataSetChanged();
        }
        // Stored after notifyDataSetChanged, which only schedules the rebind, so rows redrawn
        // after onClick returns see the new index.
        SpeedAdapter.setSelectedPosition(position);
        NBSActionInstrumentation.onClickEventExit();
    }
}
