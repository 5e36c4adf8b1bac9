/*
 * Item-click handler for the full-screen sort popup. A tap on the row already selected is ignored
 * and leaves the popup open. Any other row reports its index to the helper's SortPopupCallback, if
 * one is set, and then dismisses the popup.
 */
package app.contacts.popup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SortItemClickListener implements AdapterView.OnItemClickListener {
    public final SortPopupHelper sortHelper;
    public final PopupWindow window;

    public SortItemClickListener(SortPopupHelper sortHelper, PopupWindow window) {
        this.sortHelper = sortHelper;
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, index, this);
        if (SortPopupHelper.getSelectedIndex(sortHelper) == index) {
            // The exit call must come before the early return so the instrumentation enter and
            // exit stay paired.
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
