package app.contacts.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The confirm button of the choice mode: hands the selection back.
 */
@NBSInstrumented
public class ControlClickListener implements View.OnClickListener {
    public final ContactSelectFragment owner;

    public ControlClickListener(ContactSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        owner.onConfirmClick();
        NBSActionInstrumentation.onClickEventExit();
    }
}
