/*
 * Handles a tap in the resource-selection popup by reporting that the note option was chosen, then
 * closing the popup window.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupCancelClickListener implements View.OnClickListener {
    public final ResourceSelectPopup owner;
    public final PopupWindow popupWindow;

    public PopupCancelClickListener(ResourceSelectPopup rg, PopupWindow popupWindow) {
        this.owner = rg;
        this.popupWindow = popupWindow;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The popup's listener may be unset, and the window closes either way. Closing comes after
        // the listener call, so the listener runs while the popup is still showing.
        if (ResourceSelectPopup.getListener(this.owner) != null) {
            ResourceSelectPopup.getListener(this.owner).onNoteSelected();
        }
        this.popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
