/*
 * Click handler for a MenuPopup action. It only reports onDismiss to the popup's callback when one
 * is set, and does not close the popup itself.
 */
package app.jsbridge.handler;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupActionClickListener implements View.OnClickListener {
    public final MenuPopup owner;

    public PopupActionClickListener(MenuPopup menuPopup) {
        this.owner = menuPopup;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (MenuPopup.getCallback(this.owner) != null) {
            MenuPopup.getCallback(owner).onDismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
