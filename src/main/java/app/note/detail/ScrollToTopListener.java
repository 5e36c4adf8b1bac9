/*
 * Click listener that scrolls the share group list back to its top through
 * ShareGroupListFragment.callScrollToTop, with the instrumentation enter and exit calls placed
 * around that step.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Tap on the list header: the list goes back to its top.
 */
@NBSInstrumented
public class ScrollToTopListener implements View.OnClickListener {
    public final ShareGroupListFragment owner;

    public ScrollToTopListener(ShareGroupListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Goes through the fragment's static helper, since the listener holds only a reference to
        // the fragment.
        ShareGroupListFragment.callScrollToTop(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
