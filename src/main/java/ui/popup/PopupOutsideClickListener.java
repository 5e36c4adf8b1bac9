/*
 * Click listener for the popup's outer container. It behaves like the cancel button: it dismisses
 * the shared PopupWindow, then calls onCancel if a callback was given. Instrumentation enter and
 * exit calls wrap the handler.
 */
package ui.popup;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupOutsideClickListener implements View.OnClickListener {

    public final AlertPopup popup;
    public final PopupWindow window;
    public final AlertPopup.AlertCallback callback;

    public PopupOutsideClickListener(AlertPopup popup,
                                     PopupWindow window,
                                     AlertPopup.AlertCallback callback) {
        this.popup = popup;
        this.window = window;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        window.dismiss();
        if (callback != null) {
            callback.onCancel();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
