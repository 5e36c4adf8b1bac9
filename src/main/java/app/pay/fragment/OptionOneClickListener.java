/*
 * Click handler that selects pay type 1. It resets the pay checkboxes, checks the box from
 * getWxCheck, and saves 1 as the remembered type.
 */
package app.pay.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OptionOneClickListener implements View.OnClickListener {
    public final PayFragment owner;

    public OptionOneClickListener(PayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When the prize sign equals 1 the tap is ignored, but the instrumentation exit must still
        // run before returning.
        if (PayFragment.getPrizeSign(owner) == 1) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        PayFragment.resetCheckBoxes(owner);
        PayFragment.getWxCheck(owner).setChecked(true);
        PayFragment.saveLastPayType(owner,1);
        NBSActionInstrumentation.onClickEventExit();
    }
}
