/*
 * Handles taps on a row's leftView: if an action listener is set, onOptionClick receives the
 * item's title and its left icon resource id.
 */
package app.bottomwindow;

import android.view.View;

import com.elnoren.mobile.common.view.BottomItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ItemTitleClickListener implements View.OnClickListener {
    public final BottomOptionsWindow.OptionAdapter adapter;
    public final BottomItem item;

    public ItemTitleClickListener(BottomOptionsWindow.OptionAdapter adapter, BottomItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (BottomOptionsWindow.getActionListener(adapter.window) != null) {
            // Unlike a row tap, this leaves the popup open and does not touch the selected
            // positions.
            BottomOptionsWindow.getActionListener(adapter.window).onOptionClick(item.getTitle(), item.getLeft());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
