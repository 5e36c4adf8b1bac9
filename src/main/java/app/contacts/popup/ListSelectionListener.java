/*
 * Item-click handler for a popup list: it passes the tapped position to the selection listener
 * held by its GroupActionPopup host, if one is set, and then closes the popup window.
 */
package app.contacts.popup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ListSelectionListener implements AdapterView.OnItemClickListener {
    public final GroupActionPopup selectionHost;
    public final PopupWindow window;

    public ListSelectionListener(GroupActionPopup selectionHost, PopupWindow window) {
        this.selectionHost = selectionHost;
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, index, this);
        if (GroupActionPopup.getListener(selectionHost) != null) {
            GroupActionPopup.getListener(selectionHost).onSelect(index);
        }
        // The dismiss runs even when no listener is set, so any tap closes the popup.
        window.dismiss();
        NBSActionInstrumentation.onItemClickExit();
    }
}
