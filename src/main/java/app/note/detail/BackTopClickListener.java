/*
 * Click handler for the back-to-top button. It calls ShareGroupListFragment.callScrollToTop on the
 * fragment given at construction, between the click instrumentation's enter and exit hooks.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The back-to-top button of the dynamic list: scrolls the list to its first row.
 */
@NBSInstrumented
public class BackTopClickListener implements View.OnClickListener {
    /**
     * The fragment whose list is acted on; set once at construction.
     */
    public final ShareGroupListFragment owner;

    public BackTopClickListener(ShareGroupListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ShareGroupListFragment.callScrollToTop(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
