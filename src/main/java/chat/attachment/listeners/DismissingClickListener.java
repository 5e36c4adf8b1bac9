/*
 * Wraps a button's click listener so the toolbar popup closes first and the wrapped listener, if
 * any, runs after; ToolbarPopup.addButton installs one on every button it creates.
 */
package chat.attachment.listeners;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DismissingClickListener implements View.OnClickListener {

    public final ToolbarPopup popup;
    public final View.OnClickListener listener;

    public DismissingClickListener(ToolbarPopup popup, View.OnClickListener listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The isShowing check keeps dismiss from being called on a popup that is already closed.
        if (popup.isShowing()) {
            popup.dismiss();
        }
        if (listener != null) {
            listener.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
