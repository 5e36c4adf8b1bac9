/*
 * Click handler for a whole shared-dynamic item. It fetches the item's listener through the view's
 * static accessor and, when one exists, passes it the item's data.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.ShareDynamicItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ShareDynamicClickListener implements View.OnClickListener {

    public final ShareDynamicItemView shareView;

    public ShareDynamicClickListener(ShareDynamicItemView shareDynamicItemView) {
        this.shareView = shareDynamicItemView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read twice, once for the null test and once for the call. With none set,
        // the click does nothing beyond the instrumentation hooks.
        if (null != ShareDynamicItemView.getListener(shareView)) {
            ShareDynamicItemView.getListener(shareView).onItemClick(ShareDynamicItemView.getItemData(shareView));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
