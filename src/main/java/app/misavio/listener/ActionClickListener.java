/*
 * Forwards every click on the bound view to StudentListFragment.openSearchOf for the fragment
 * given at construction, bracketed by instrumentation enter and exit calls that record the click.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActionClickListener implements View.OnClickListener {
    public final StudentListFragment target;

    public ActionClickListener(StudentListFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        StudentListFragment.openSearchOf(this.target);
        NBSActionInstrumentation.onClickEventExit();
    }
}
