/*
 * Click handler for the praise action on one dynamic item. It holds the adapter and the row's item
 * and passes the item to the adapter's listener.
 */
package app.group.callbacks;

import android.view.View;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PraiseClickListener implements View.OnClickListener {

    public final DynamicAdapter owner;
    public final DynamicDataInfo info;

    public PraiseClickListener(DynamicAdapter owner, DynamicDataInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no listener registered the click does nothing beyond the instrumentation enter and
        // exit calls.
        if (DynamicAdapter.getListener(owner) != null) {
            DynamicAdapter.getListener(owner).onPraiseClick(info);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
