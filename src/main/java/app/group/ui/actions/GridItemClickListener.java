/*
 * Bound to one grid cell and its position. On click it forwards the clicked view and that position
 * to the TopicGridView's top-click listener, between NBS instrumentation calls.
 */
package app.group.ui.actions;

import android.view.View;

import com.elnoren.mobile.group.widget.TopicGridView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GridItemClickListener implements View.OnClickListener {
    public final TopicGridView gridView;
    public final int position;

    public GridItemClickListener(TopicGridView gridView, int position) {
        this.gridView = gridView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is looked up on each click, so one set later still receives clicks; with
        // none set, a click does nothing.
        if (TopicGridView.getOnTopClickListener(gridView) != null) {
            TopicGridView.getOnTopClickListener(gridView).onTopClick(v, position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
