/*
 * Click listener for the person list adapter that performs no action. A click only enters and
 * exits the instrumentation hooks, and the stored adapter is not read.
 */
package app.contacts.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EmptyClickListener2 implements View.OnClickListener {
    public final PersonListAdapter host;

    public EmptyClickListener2(PersonListAdapter adapter) {
        this.host = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }
}
