/*
 * Empty click handler for an UploadProgressPopup's root view; attaching any OnClickListener makes
 * the view clickable, so taps on the popup background are consumed there.
 */
package app.dalnetia;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UploadPopupRootClick implements View.OnClickListener {
    public UploadPopupRootClick(UploadProgressPopup popup) {
        owner = popup;
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        NBSActionInstrumentation.onClickEventExit();
    }
    public final UploadProgressPopup owner;
}
