/*
 * Item of a ToolbarPopup menu. A click closes the popup if it is still showing and reports this
 * item's text to the toolbar's listener.
 */
package app.group.reply;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SelectItemClickListener implements View.OnClickListener {
    public final ToolbarPopup owner;
    public final PopupWindow popupWindow;
    public final String text;

    public SelectItemClickListener(ToolbarPopup owner, PopupWindow popupWindow, String text) {
        this.owner = owner;
        this.popupWindow = popupWindow;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The null and isShowing checks let the click work when no popup was given or it is
        // already closed.
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
        // The text is reported even when the popup was not showing. owner.listener has no null
        // check, so it must be set before clicks arrive.
        owner.listener.onItemClick(text);
        NBSActionInstrumentation.onClickEventExit();
    }
}
