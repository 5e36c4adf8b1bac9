/*
 * Click handler for one ToolbarPopup menu row. It passes the popup's window and the row's text to
 * the caller's listener, so the listener can tell rows apart by text and dismiss the window. A
 * null listener makes the click do nothing.
 */
package app.datalist;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupItemClickListener implements View.OnClickListener {
    public final ToolbarPopup owner;
    public final ToolbarPopup.OnItemClickListener listener;
    public final String itemText;

    public PopupItemClickListener(ToolbarPopup p, ToolbarPopup.OnItemClickListener l, String text) {
        owner = p;
        listener = l;
        itemText = text;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (listener != null) {
            // The window is read at click time, so a popup rebuilt by a later buildMenu call
            // reports its newest window.
            listener.onItemClick(ToolbarPopup.popupWindowOf(owner), itemText);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
