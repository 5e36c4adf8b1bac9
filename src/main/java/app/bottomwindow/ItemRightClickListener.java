/*
 * Handles taps on a row's right icon view: if an action listener is set, it receives the item's
 * title and its right icon resource id.
 */
package app.bottomwindow;

import android.view.View;

import com.elnoren.mobile.common.view.BottomItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ItemRightClickListener implements View.OnClickListener {
    public final BottomOptionsWindow.OptionAdapter adapter;
    public final BottomItem item;

    public ItemRightClickListener(BottomOptionsWindow.OptionAdapter adapter, BottomItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (BottomOptionsWindow.getActionListener(adapter.window) != null) {
            // The right icon is routed to onOptionLongClick, while the left icon's handler uses
            // onOptionClick; the popup stays open here.
            BottomOptionsWindow.getActionListener(adapter.window).onOptionLongClick(item.getTitle(), item.getRight());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
