/*
 * Binds a fixed index to a NoticeBaseItem so that one listener instance can serve each position.
 * On click, it hands the item, that index and the item's current data to
 * NoticeBaseItem.handleIndexClick.
 */
package app.notice.listeners;

import android.view.View;

import com.elnoren.mobile.notify.widget.NoticeBaseItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ItemIndexClickListener implements View.OnClickListener {

    public final int index;
    public final NoticeBaseItem item;

    public ItemIndexClickListener(NoticeBaseItem item, int index) {
        this.item = item;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The data is fetched when the click happens, not at construction, so changes made to the
        // item after binding are seen.
        NoticeBaseItem.handleIndexClick(item, index, NoticeBaseItem.getItemData(item));
        NBSActionInstrumentation.onClickEventExit();
    }
}
