/*
 * Forwards a click to the log list fragment's toolbar through handleClick. The instrumentation
 * enter and exit calls surround the handling.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ToolbarClickListener2 implements View.OnClickListener {

    public final ShareCommonLogListFragment owner;

    public ToolbarClickListener2(ShareCommonLogListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        ShareCommonLogListFragment.getToolbar(owner).handleClick();
        NBSActionInstrumentation.onClickEventExit();
    }
}
