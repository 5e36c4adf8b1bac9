/*
 * On a tap, hands a praise item to the adapter's listener as a content click, then marks the item
 * read and hides its read-status layout.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.PariseItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PraiseItemClickListener implements View.OnClickListener {
    public final PariseAdapter owner;
    public final PariseItem item;
    public final PariseAdapter.ViewHolder holder;

    public PraiseItemClickListener(PariseAdapter owner, PariseItem item, PariseAdapter.ViewHolder holder) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Without a listener the item stays unread, because marking it read happens only inside
        // this branch.
        if (PariseAdapter.getListener(owner) != null) {
            PariseAdapter.getListener(owner).onContentClick(item);
            // The item and its view are updated directly, so the row shows as read without being
            // rebound.
            item.setIsRead(1);
            holder.readStatusLayout.setVisibility(View.GONE);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
