/*
 * A click handler that resets the GroupListFragment2 adapter. The reset is bracketed by the
 * NBSActionInstrumentation enter and exit calls, which must stay paired around the work.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyClickListener5 implements View.OnClickListener {
    public final GroupListFragment2 owner;

    public ReplyClickListener5(GroupListFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        GroupListFragment2.getAdapter(this.owner).reset();
        NBSActionInstrumentation.onClickEventExit();
    }
}
