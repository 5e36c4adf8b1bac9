/*
 * Click handler that closes its VideoUploadPopup; unlike the close-button handler it never
 * notifies the popup's dismiss callback.
 */
package app.dalnetia;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupBackgroundClick implements View.OnClickListener {

    public PopupBackgroundClick(VideoUploadPopup popup) {
        owner = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // VideoUploadPopup.dismiss does nothing when the window was never created or is already
        // hidden.
        owner.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    public final VideoUploadPopup owner;
}
