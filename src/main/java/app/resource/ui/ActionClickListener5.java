/*
 * Click handler that calls UseRecordFragment.openRecordWebPageFrom for the fragment it was built
 * with, bracketed by instrumentation enter and exit hooks.
 */
package app.resource.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActionClickListener5 implements View.OnClickListener {

    public final UseRecordFragment host;

    public ActionClickListener5(UseRecordFragment hst) {
        host = hst;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit hooks form a pair around the delegated call; an exception thrown by
        // that call would skip the exit hook.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        UseRecordFragment.openRecordWebPageFrom(host);
        NBSActionInstrumentation.onClickEventExit();
    }
}
