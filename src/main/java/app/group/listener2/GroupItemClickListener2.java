/*
 * Per-item click handler for the options adapter. Each instance keeps the item's position and
 * group as they were when it was created, and on a tap forwards both to the adapter's item
 * listener.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.Group;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupItemClickListener2 implements View.OnClickListener {
    public final OptionsAdapter host;
    public final int position;
    public final Group group;

    public GroupItemClickListener2(OptionsAdapter optionsAdapter, int position, Group group) {
        this.host = optionsAdapter;
        this.position = position;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Without a listener set, the tap is ignored. The listener is fetched again for the call
        // itself, so a listener removed between the two reads would fail here.
        if (OptionsAdapter.getListener(this.host) != null) {
            OptionsAdapter.getListener(this.host).onItemClick(this.position, this.group);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
