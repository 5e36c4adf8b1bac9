/*
 * Passes a row tap to the owning ClearCacheAdapter's listener as onItemClicked with the row's
 * item, and skips the call if no listener is set. The NBS instrumentation enter and exit calls
 * wrap the work.
 */
package app.clearcache.ui;

import android.view.View;

import com.elnoren.mobile.main.Model.ClearCacheItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CacheItemClickListener implements View.OnClickListener {
    public final ClearCacheItem item;
    public final ClearCacheAdapter owner;

    public CacheItemClickListener(ClearCacheAdapter owner, ClearCacheItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ClearCacheAdapter.listenerOf(owner) != null) {
            ClearCacheAdapter.listenerOf(owner).onItemClicked(item);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
