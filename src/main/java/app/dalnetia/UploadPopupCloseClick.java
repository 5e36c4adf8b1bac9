/*
 * Close-button handler for UploadProgressPopup: it notifies the popup's PopupCallback through
 * onDismiss when one is set, then dismisses the PopupWindow.
 */
package app.dalnetia;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UploadPopupCloseClick implements View.OnClickListener {
    public UploadPopupCloseClick(UploadProgressPopup popup) {
        owner = popup;
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (UploadProgressPopup.getListener(owner) != null) {
            UploadProgressPopup.getListener(owner).onDismiss();
        }

        // Closes even without a listener; the popup reference is set by show(), the only place
        // this handler is attached.
        UploadProgressPopup.getPopup(owner).dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
    public final UploadProgressPopup owner;
}
