/*
 * Click listener that forwards the click to ShareGroupListFragment.onHeaderClick for the fragment
 * it was built with. The instrumentation enter and exit hooks are placed around the call.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClickDelegate implements View.OnClickListener {

    public final ShareGroupListFragment owner;

    public ClickDelegate(ShareGroupListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ShareGroupListFragment.onHeaderClick(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
