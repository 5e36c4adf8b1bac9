/*
 * Click handler that reports the bound item to the holder's action listener through onItemMoved,
 * between the click instrumentation enter and exit calls.
 */
package app.group.callbacks;

import android.view.View;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DynamicViewHolderClickListener implements View.OnClickListener {
    public final DynamicAdapter holder;
    public final DynamicDataInfo dynamicInfo;

    public DynamicViewHolderClickListener(DynamicAdapter holder, DynamicDataInfo dynamicInfo) {
        this.holder = holder;
        this.dynamicInfo = dynamicInfo;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The action listener is optional; when none is set the click is ignored.
        if (DynamicAdapter.getActionListener(holder) != null) {
            DynamicAdapter.getActionListener(holder).onItemMoved(dynamicInfo);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
