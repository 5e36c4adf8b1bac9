/*
 * Click handler set on the end-class popup's outer container so a tap there closes the popup
 * window without reporting an option, wrapped in NetworkBench click enter and exit calls.
 */
package app.ui.invite;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DismissPopupListener implements View.OnClickListener {
    public final EndClassPopup popup;
    public final PopupWindow popupWindow;

    public DismissPopupListener(EndClassPopup popup, PopupWindow popupWindow) {
        this.popup = popup;
        this.popupWindow = popupWindow;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Outside touches are off for the popup, so this container tap is how the user closes it
        // from the background.
        popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
