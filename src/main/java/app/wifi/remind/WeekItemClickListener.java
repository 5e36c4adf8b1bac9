/*
 * Forwards a weekday row click to the WeekCycleAdapter's listener when one is set, with
 * instrumentation calls around it.
 */
package app.wifi.remind;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WeekItemClickListener implements View.OnClickListener {
    public final WeekCycleAdapter adapter;

    public WeekItemClickListener(WeekCycleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Relies on the Integer position tag set in WeekCycleAdapter.onBindViewHolder; a missing
        // tag fails when unboxed.
        int position = (int) v.getTag();
        if (WeekCycleAdapter.getListener(adapter) != null) {
            WeekCycleAdapter.getListener(adapter).onItemClick(position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
