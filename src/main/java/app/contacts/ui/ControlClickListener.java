/*
 * A click listener whose only job is to call the ChoiceHost's onConfirm, between the click
 * instrumentation's enter and exit calls.
 */
package app.contacts.ui;

import app.choice.ChoiceHost;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The confirm button of the choice mode: hands the selection back.
 */
@NBSInstrumented
public class ControlClickListener implements View.OnClickListener {
    public final ChoiceHost owner;

    public ControlClickListener(ChoiceHost owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The exit call comes right after, so it runs unless onConfirm throws.
        owner.onConfirm();
        NBSActionInstrumentation.onClickEventExit();
    }
}
