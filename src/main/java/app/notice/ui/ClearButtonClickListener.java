/*
 * On click, hides the owner fragment's reload view and asks the fragment to reload its list.
 */
package app.notice.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClearButtonClickListener implements View.OnClickListener {
    public final UnreadReadersFragment2 owner;

    public ClearButtonClickListener(UnreadReadersFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The instrumentation enter and exit calls must pair, so any early return added between
        // them also needs onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The reload view is hidden first, then the reload is requested within the same click.
        UnreadReadersFragment2.getReloadView(owner).setVisibility(View.GONE);
        UnreadReadersFragment2.callReloadList(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
