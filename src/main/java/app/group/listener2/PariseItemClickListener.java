/*
 * Click handler that sends the bound praise item to the praise adapter's listener as a reply
 * click.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.PariseItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PariseItemClickListener implements View.OnClickListener {
    public final PariseAdapter owner;
    public final PariseItem item;

    public PariseItemClickListener(PariseAdapter pariseAdapter, PariseItem item) {
        this.owner = pariseAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is fetched twice. If it is null, the click only passes through the
        // instrumentation calls.
        if (PariseAdapter.getListener(owner) != null) {
            PariseAdapter.getListener(owner).onReplyClick(item);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
