/*
 * Forwards a click on the share group list's commit view to the fragment's commit handler.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ShareCommitClickListener implements View.OnClickListener {
    public final ShareGroupListFragment fragment;

    public ShareCommitClickListener(ShareGroupListFragment shareGroupListFragment) {
        this.fragment = shareGroupListFragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The instrumentation enter and exit calls bracket the handler so the click is tracked as
        // one event.
        ShareGroupListFragment.onCommitClick(this.fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
