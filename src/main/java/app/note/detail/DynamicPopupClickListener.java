/*
 * Popup item click handler that opens the captured dynamic item through the list fragment and then
 * dismisses the popup that showed it.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DynamicPopupClickListener implements View.OnClickListener {
    public final ShareGroupListFragment owner;
    public final DynamicDataInfo info;
    public final PopupWindow window;

    public DynamicPopupClickListener(ShareGroupListFragment owner, DynamicDataInfo info, PopupWindow window) {
        this.owner = owner;
        this.info = info;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Opening runs before dismiss, so the item is handed over while the popup is still
        // showing. The info and the window are both fixed at construction.
        ShareGroupListFragment.callOpenDynamicItem(owner, info);
        window.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
