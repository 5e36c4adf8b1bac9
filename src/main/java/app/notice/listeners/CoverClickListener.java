/*
 * Dismisses the password popup when the popup's cover view is tapped, so tapping that area closes
 * it without submitting anything.
 */
package app.notice.listeners;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CoverClickListener implements View.OnClickListener {
    public final VerifyPwdPopup popup;

    public CoverClickListener(VerifyPwdPopup verifyPwdPopup) {
        this.popup = verifyPwdPopup;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The instrumentation enter and exit calls bracket the handler body, so new logic belongs
        // between them.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        this.popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
