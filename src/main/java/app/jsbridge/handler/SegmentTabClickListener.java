/*
 * Click listener for the segment tabs that forwards the clicked tab's option to the web client,
 * mapping rb_tab01 to rb_tab04 onto segments 0 to 3.
 */
package app.jsbridge.handler;

import android.view.View;

import com.elnoren.mobile.webapp.jsprotocal.Segment;
import com.fanzhou.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SegmentTabClickListener implements View.OnClickListener {
    public final SegmentControlAction action;

    public SegmentTabClickListener(SegmentControlAction action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // The handling is bracketed by NBSActionInstrumentation enter and exit calls.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.rb_tab01) {
            // The segment list must hold an entry at the tab's index, or get throws
            // IndexOutOfBoundsException; clicks on any other view do nothing.
            action.webClient.handleOption(SegmentControlAction.getSegments(action).get(0).getOption());
        } else if (id == R.id.rb_tab02) {
            action.webClient.handleOption(SegmentControlAction.getSegments(action).get(1).getOption());
        } else if (id == R.id.rb_tab03) {
            action.webClient.handleOption(SegmentControlAction.getSegments(action).get(2).getOption());
        } else if (id == R.id.rb_tab04) {
            action.webClient.handleOption(SegmentControlAction.getSegments(action).get(3).getOption());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
