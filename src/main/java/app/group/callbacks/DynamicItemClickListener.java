/*
 * Row click handler that DynamicAdapter2 creates on each bind. When tapped, it looks up the
 * adapter's row-tap listener and forwards the item captured at bind time, between the click
 * instrumentation calls.
 */
package app.group.callbacks;

import android.view.View;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DynamicItemClickListener implements View.OnClickListener {
    public final DynamicAdapter2 adapter;
    public final DynamicDataInfo dynamicInfo;

    public DynamicItemClickListener(DynamicAdapter2 adapter, DynamicDataInfo dynamicInfo) {
        this.adapter = adapter;
        this.dynamicInfo = dynamicInfo;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read at tap time and may be null; in that case the tap does nothing.
        if (DynamicAdapter2.getClickListener(adapter) != null) {
            DynamicAdapter2.getClickListener(adapter).onDynamicClick(dynamicInfo);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
