/*
 * Click handler for one row of the quality adapter. It records the row's position as selected,
 * redraws the list so the highlight moves, then tells the adapter's selection listener which
 * position and text were picked.
 */
package app.course.player.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class QualityItemClickListener implements View.OnClickListener {
    public final VideoQualityAdapter adapter;
    public final int position;
    public final String quality;

    public QualityItemClickListener(VideoQualityAdapter adapter, int position, String quality) {
        this.adapter = adapter;
        this.position = position;
        this.quality = quality;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        VideoQualityAdapter.assignSelectedIndex(adapter, position);
        // The index is stored and the list redrawn before the listener call, so the listener
        // already sees the new selected index.
        adapter.notifyDataSetChanged();
        if (VideoQualityAdapter.getListener(adapter) != null) {
            //通知事件
            VideoQualityAdapter.getListener(adapter).onItemSelected(position, quality);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
