/*
 * Handles a tap in the resource-selection popup by telling the popup's listener that the file
 * option was chosen, then closing the popup window. The popup and its window are both supplied by
 * whoever builds this listener.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CancelPopupClickListener implements View.OnClickListener {
    public final ResourceSelectPopup popup;
    public final PopupWindow popupWindow;

    public CancelPopupClickListener(ResourceSelectPopup rg, PopupWindow window) {
        this.popup = rg;
        this.popupWindow = window;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The popup's listener is optional; when it is unset, the tap only closes the window.
        if (ResourceSelectPopup.getListener(this.popup) != null) {
            ResourceSelectPopup.getListener(this.popup).onFileSelected();
        }
        this.popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
