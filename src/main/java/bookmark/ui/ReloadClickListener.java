/*
 * Click handler that calls the owning fragment's reload step, a separate path from loadBookmarks.
 * The call is bracketed by instrumentation enter and exit calls.
 */
package bookmark.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReloadClickListener implements View.OnClickListener {
    public final ContainerTargetFragment owner;

    public ReloadClickListener(ContainerTargetFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ContainerTargetFragment.reload(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
