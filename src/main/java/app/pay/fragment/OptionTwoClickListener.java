/*
 * Click handler that selects pay type 2. It resets the pay checkboxes, checks the box from
 * getAliCheck, and saves 2 as the remembered type.
 */
package app.pay.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OptionTwoClickListener implements View.OnClickListener {
    public final PayFragment owner;

    public OptionTwoClickListener(PayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A prize sign of 1 locks this option; the early return still closes the instrumentation
        // bracket first.
        if (PayFragment.getPrizeSign(owner) == 1){
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        PayFragment.resetCheckBoxes(owner);
        PayFragment.getAliCheck(owner).setChecked(true);
        PayFragment.saveLastPayType(owner,2);
        NBSActionInstrumentation.onClickEventExit();
    }
}
