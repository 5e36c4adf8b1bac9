/*
 * Click handler for the end-class popup's cancel button: it closes the popup window, wrapped in
 * NetworkBench click enter and exit calls.
 */
package app.ui.invite;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CancelPopupListener implements View.OnClickListener {
    public final EndClassPopup popup;
    public final PopupWindow popupWindow;

    public CancelPopupListener(EndClassPopup popup, PopupWindow popupWindow) {
        this.popup = popup;
        this.popupWindow = popupWindow;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // No option listener is called, so cancelling reports no choice to the popup's owner.
        popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
