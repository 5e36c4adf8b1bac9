/*
 * Click handler on the reload view that restarts the resource tree load for the fragment held by
 * EmptyStateListener, feeding the fragment's folder data listener.
 */
package app.resource.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RetryFolderClickListener implements View.OnClickListener {
    public final EmptyStateListener holder;

    public RetryFolderClickListener(EmptyStateListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The NBS enter and exit calls bracket the handler for click instrumentation.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        ResourceCache.initForAccount(holder.fragment.getContext())
                .loadResourceTree(holder.fragment.getContext(), ResourceListFragment.getFolderDataListener(holder.fragment));
        NBSActionInstrumentation.onClickEventExit();
    }
}
