/*
 * Click listener that dismisses the SwitchUserPopup it holds. That popup sets it on its
 * full-screen root panel.
 */
package app.email.popup;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DismissSwitchUserListener implements View.OnClickListener {
    public final SwitchUserPopup popup;

    public DismissSwitchUserListener(SwitchUserPopup pw) {
        popup = pw;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls surround the dismissal.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
