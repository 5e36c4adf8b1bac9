/*
 * Click handler for an item's more button. It sends the bound item to the adapter's listener as
 * either a delete request or a report request, depending on who created the item.
 */
package app.group.callbacks;

import android.view.View;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MoreClickListener2 implements View.OnClickListener {

    public final DynamicAdapter owner;
    public final DynamicDataInfo info;

    public MoreClickListener2(DynamicAdapter owner, DynamicDataInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Items whose creator id equals the adapter's current user id get the delete callback, and
        // all others get the report callback. getCreateId must not be null here.
        if (info.getCreateId().equals(owner.currentUserId)) {
            if (DynamicAdapter.getListener(owner) != null) {
                DynamicAdapter.getListener(owner).onDeleteClick(info);
            }
        } else {
            if (DynamicAdapter.getListener(owner) != null) {
                DynamicAdapter.getListener(owner).onReportClick(info);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
