/*
 * Close handler for a VideoUploadPopup that notifies the popup's dismiss callback, when one is
 * set, before closing the popup.
 */
package app.dalnetia;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupCloseClick implements View.OnClickListener {

    public PopupCloseClick(VideoUploadPopup popup) {
        owner = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (VideoUploadPopup.getDismissCallback(owner) != null) {
            VideoUploadPopup.getDismissCallback(owner).onDismiss();
        }
        // Runs whether or not a callback exists, so the tap closes the popup in both cases.
        owner.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    public final VideoUploadPopup owner;
}
