/*
 * Click listener bound to one adapter row. It forwards that row's item and position to the
 * adapter's item listener when one is set. The instrumentation enter and exit calls bracket the
 * handler, and both run even when no item listener is registered.
 */
package app.rss.channel.loader;

import android.view.View;

import com.elnoren.mobile.rss.RssChannelItemInfo;
import com.elnoren.mobile.rss.ui.RssChannelContentActivity.ItemAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RssItemClickListener implements View.OnClickListener {
    public final ItemAdapter owner;
    public final RssChannelItemInfo item;
    public final int position;

    public RssItemClickListener(ItemAdapter owner, RssChannelItemInfo item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (ItemAdapter.getItemListener(owner) != null) {
            ItemAdapter.getItemListener(owner).onItemClick(item, position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
