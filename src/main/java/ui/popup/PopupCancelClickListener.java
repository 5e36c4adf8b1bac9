/*
 * Click listener for the popup's cancel button. It dismisses the shared PopupWindow first and then
 * calls onCancel, but only if a callback was given. Instrumentation enter and exit calls wrap the
 * handler.
 */
package ui.popup;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupCancelClickListener implements View.OnClickListener {

    public final AlertPopup popup;
    public final PopupWindow window;
    public final AlertPopup.AlertCallback callback;

    public PopupCancelClickListener(AlertPopup popup,
                                    PopupWindow window,
                                    AlertPopup.AlertCallback callback) {
        this.popup = popup;
        this.window = window;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Dismissal comes before the callback, so the popup is already gone when onCancel runs.
        window.dismiss();
        if (callback != null) {
            callback.onCancel();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
