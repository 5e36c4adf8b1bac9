/*
 * Item-click handler attached by createPopupWindowWithHeight. A tap on the row already selected is
 * ignored and leaves the popup open. For any other row, its index goes to the helper's callback,
 * if one is set, before the popup is dismissed.
 */
package app.contacts.popup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SortPopupItemListener implements AdapterView.OnItemClickListener {
    public final SortPopupHelper sortHelper;
    public final PopupWindow window;

    public SortPopupItemListener(SortPopupHelper sortHelper, PopupWindow window) {
        this.sortHelper = sortHelper;
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, index, this);
        if (SortPopupHelper.getSelectedIndex(sortHelper) == index) {
            // The exit is recorded before returning so the instrumentation calls stay balanced.
            NBSActionInstrumentation.onItemClickExit();
            return;
        }

        if (SortPopupHelper.getCallback(sortHelper) != null) {
            SortPopupHelper.getCallback(sortHelper).onUnitSelected(index);
        }
        window.dismiss();
        NBSActionInstrumentation.onItemClickExit();
    }
}
