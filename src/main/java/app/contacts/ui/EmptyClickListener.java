/*
 * A click handler that does nothing except report the click's entry and exit to the NBS
 * instrumentation hooks. Attaching it makes a view react to taps without running any action.
 */
package app.contacts.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EmptyClickListener implements View.OnClickListener {

    public final ContactPersonAdapter holder;

    public EmptyClickListener(ContactPersonAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }
}
