/*
 * Click listener for a group row in the receiver list adapter that ticks the row holder's
 * checkbox, wrapped in the instrumentation agent's enter and exit calls.
 */
package app.notice.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CheckReceiverClickListener implements View.OnClickListener {

    public final ReceiverListAdapter host;
    public final ReceiverListAdapter.GroupViewHolder holder;

    public CheckReceiverClickListener(ReceiverListAdapter host, ReceiverListAdapter.GroupViewHolder holder) {
        this.host = host;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // This only ever sets the box to checked, so clicking a ticked row again does not untick
        // it.
        holder.checkBox.setChecked(true);
        NBSActionInstrumentation.onClickEventExit();
    }
}
