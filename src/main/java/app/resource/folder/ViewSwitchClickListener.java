/*
 * Handles a tap on an adapter row's retry control: if the owning adapter has a callback, it asks
 * the callback to load again and swaps the row's retry button for a progress view.
 */
package app.resource.folder;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ViewSwitchClickListener implements View.OnClickListener {
    public final MyAndFriendsAdapter owner;
    public final MyAndFriendsAdapter.ViewHolder holder;

    public ViewSwitchClickListener(MyAndFriendsAdapter resourceContentAdapter, MyAndFriendsAdapter.ViewHolder holder) {
        this.owner = resourceContentAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls bracket the whole handler body, so new logic
        // belongs between them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (MyAndFriendsAdapter.getCallback(owner) != null) {
            MyAndFriendsAdapter.getCallback(owner).load();
            // The views change only when a callback exists, so with no callback the retry button
            // stays visible and nothing loads.
            holder.retryButton.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.VISIBLE);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
