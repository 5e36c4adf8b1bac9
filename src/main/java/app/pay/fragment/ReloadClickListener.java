/*
 * Click handler that re-runs confirmPayment on the owning fragment. The call is bracketed by
 * instrumentation enter and exit calls, which record the click around the payment retry.
 */
package app.pay.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReloadClickListener implements View.OnClickListener {
    public final PayFragment owner;

    public ReloadClickListener(PayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        owner.confirmPayment();
        NBSActionInstrumentation.onClickEventExit();
    }
}
