/*
 * Click handler that passes a tap to the host activity's back handling, wrapped in instrumentation
 * enter and exit calls so the click is recorded.
 */
package app.pay.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BackClickListener implements View.OnClickListener {
    public final PayFragment owner;

    public BackClickListener(PayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        PayFragment.getHostActivity(owner).onBackPressed();
        // Exit pairs with the enter call above.
        NBSActionInstrumentation.onClickEventExit();
    }
}
