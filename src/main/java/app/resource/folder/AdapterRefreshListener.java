/*
 * Relays the outcome of a resource-cache operation back to the subscription screen. onStart and
 * onSucceeded do nothing. onFailed redraws the adapter of the host's fragment, so its list shows
 * the data it currently holds.
 */
package app.resource.folder;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;

import java.util.List;

import app.resource.ui.ResourceCache;

public class AdapterRefreshListener implements ResourceCache.OperationCallback {

    public final SubscriptionActionListener host;

    public AdapterRefreshListener(SubscriptionActionListener host) {
        this.host = host;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSucceeded(Context context, List<Resource> data, boolean onRefresh, String hintText) {

    }

    @Override
    public void onFailed(Context context, List<Resource> data, boolean onRefresh, String hintText) {

        SubscriptionFragment.getAdapter(host.fragment).notifyDataSetChanged();
    }
}
