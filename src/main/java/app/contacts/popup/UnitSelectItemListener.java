/*
 * Applies a row click in the UnitSelectPopup list. A newly chosen row is reported through the
 * popup's listener, and the window closes.
 */
package app.contacts.popup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UnitSelectItemListener implements AdapterView.OnItemClickListener {
    public final UnitSelectPopup owner;
    public final PopupWindow window;

    public UnitSelectItemListener(UnitSelectPopup owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Clicking the already-selected row returns early, with no callback, and the popup stays
        // open. The exit call is repeated here so the instrumentation enter and exit stay paired.
        if (UnitSelectPopup.getSelectedIndex(this.owner) == position) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        if (UnitSelectPopup.getListener(this.owner) != null) {
            UnitSelectPopup.getListener(this.owner).onSelect(position);
        }
        // The window is dismissed even when no listener is set. This listener does not update
        // selectedIndex.
        this.window.dismiss();
        NBSActionInstrumentation.onItemClickExit();
    }
}
