/*
 * Click handler that selects pay type 3. It resets the pay checkboxes, checks the wallet box, and
 * saves 3 as the remembered type. Unlike the type 1 and type 2 handlers, it is not blocked when
 * the prize sign is 1.
 */
package app.pay.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OptionThreeClickListener implements View.OnClickListener {
    public final PayFragment owner;

    public OptionThreeClickListener(PayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        PayFragment.resetCheckBoxes(owner);
        PayFragment.getWalletCheck(owner).setChecked(true);
        PayFragment.saveLastPayType(owner,3);
        NBSActionInstrumentation.onClickEventExit();
    }
}
