/*
 * Handles a tap on a whole row: it dismisses the popup and, when a select listener is set, reports
 * the tapped item's title through onOptionSelected.
 */
package app.bottomwindow;

import android.view.View;

import com.elnoren.mobile.common.view.BottomItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ItemClickListener implements View.OnClickListener {
    public final BottomOptionsWindow.OptionAdapter adapter;
    /**
     * Position captured when the row was bound, used as the key in the window's selected
     * positions.
     */
    public final int position;
    public final BottomItem item;

    public ItemClickListener(BottomOptionsWindow.OptionAdapter adapter, int position, BottomItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        BottomOptionsWindow.getPopupWindow(adapter.window).dismiss();
        if (BottomOptionsWindow.getSelectListener(adapter.window) != null) {
            // In multiSelect mode the tap replaces any earlier selection with this position, so
            // the next bind highlights only this row; nothing is recorded when no select listener
            // is set.
            if (BottomOptionsWindow.isMultiSelect(adapter.window)) {
                BottomOptionsWindow.getSelectedPositions(adapter.window).clear();
                BottomOptionsWindow.getSelectedPositions(adapter.window).put(position, true);
            }
            BottomOptionsWindow.getSelectListener(adapter.window).onOptionSelected(item.getTitle());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
