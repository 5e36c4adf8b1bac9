/*
 * Click handler for the end-class popup's third option button: it calls onOption3 on the popup's
 * OptionListener, then dismisses the popup window, inside NetworkBench click enter and exit calls.
 */
package app.ui.invite;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OptionThreeClickListener implements View.OnClickListener {
    public final EndClassPopup popup;
    public final PopupWindow popupWindow;

    public OptionThreeClickListener(EndClassPopup popup, PopupWindow popupWindow) {
        this.popup = popup;
        this.popupWindow = popupWindow;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is called before dismiss and without a null check, so
        // EndClassPopup.setListener must have been called first.
        EndClassPopup.getListener(popup).onOption3();
        popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
