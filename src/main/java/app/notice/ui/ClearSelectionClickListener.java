/*
 * On a tap, hands the held UnreadReadersFragment2 to its static callApplySelectAll helper inside
 * the instrumentation enter and exit calls.
 */
package app.notice.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClearSelectionClickListener implements View.OnClickListener {
    public final UnreadReadersFragment2 fragment;

    public ClearSelectionClickListener(UnreadReadersFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // All the selection logic lives in the fragment; this listener keeps only the reference.
        UnreadReadersFragment2.callApplySelectAll(this.fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
